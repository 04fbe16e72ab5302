package standin;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in server routes of the profile tab: the patient's aid and follow-up figures.
 */
class Patients {

    static void register(StandInServer s) {
        s.on("GET", "patdoc/cpapPatient/getPatientInfoDoctor/{patientId}", r -> {
            JSONObject p = s.find("patients", "id", r.vars.get("patientId"));
            if (p == null) {
                return new StandInServer.Res(404, StandInServer.reply(404, "患者不存在"));
            }
            String project = r.header("projectId");
            int follows = 0;
            int dispenses = 0;
            for (JSONObject f : Follows.of(s, p.getString("id"), project, "done")) {
                follows++;
                dispenses += f.getIntValue("dispenses");
            }
            JSONObject aid = p.getJSONObject("aid").getJSONObject(project);
            JSONObject data = (JSONObject) aid.clone();
            data.put("applyStatus", p.getString("ApplyStatus"));
            data.put("followNum", follows);
            data.put("dispenseNum", dispenses);
            return StandInServer.ok("成功", data);
        });
    }
}
