package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in server routes of the profile tab's screens: password change, the patient's violations in the current
 * project, contact details, common questions, the medical application (one per patient and project) and the dose
 * values its dose ids name. Registers the doctor screens' routes (Doctors) too.
 */
class Profile {

    static void register(StandInServer s) {
        Doctors.register(s);
        s.on("POST", "users/changePw/{id}", r -> {
            JSONObject p = s.patient(r);
            if (p == null || !p.getString("id").equals(r.vars.get("id"))
                    || !p.getString("password").equals(r.param("password"))) {
                return new StandInServer.Res(400, StandInServer.reply(400, "旧密码错误"));
            }
            p.put("password", r.param("newPassword"));
            return StandInServer.reply(200, "修改成功");
        });
        s.on("GET", "cpapViolation/patient", r -> {
            JSONObject p = s.patient(r);
            if (p == null) {
                return new StandInServer.Res(401, StandInServer.reply(401, "未登录"));
            }
            String project = r.header("projectId");
            JSONArray breaks = new JSONArray();
            for (Object o : s.rows("violations", "patientId", p.getString("id"))) {
                if (project.equals(((JSONObject) o).getString("projectId"))) {
                    breaks.add(o);
                }
            }
            return new JSONObject().fluentPut("photo", "http://" + FileStore.HOST + "/" + p.getString("photo")).fluentPut("count", breaks.size())
                    .fluentPut("name", p.getString("name")).fluentPut("age", p.getIntValue("age"))
                    .fluentPut("projectName", s.find("projects", "id", project).getString("name"))
                    .fluentPut("breakContent", breaks);
        });
        s.on("GET", "patdoc/ourinfo", r -> s.db.getJSONObject("ourinfo"));
        s.on("GET", "patdoc/cpapFaq/{client}", r -> {
            JSONArray data = new JSONArray();
            for (Object o : s.rows("faqs", "client", r.vars.get("client"))) {
                if (((JSONObject) o).getString("projectId").equals(r.header("projectId"))) {
                    data.add(o);
                }
            }
            return new JSONObject().fluentPut("totalNum", data.size()).fluentPut("data", data);
        });
        s.on("GET", "patdoc/cpapPatient/getPatientMedicalDetail/{patientId}", r -> {
            JSONObject m = application(s, r.vars.get("patientId"), r.header("projectId"));
            if (m == null) {
                return new StandInServer.Res(404, StandInServer.reply(404, "暂无医学申请材料"));
            }
            // The application form travels as a JSON string inside the reply.
            JSONObject out = (JSONObject) m.clone();
            out.put("Medicaldetail", out.remove("detail").toString());
            return out;
        });
        // The app names the patient's disease (Constant.diseaseId) in this path.
        s.on("GET", "follow/cpapProjectDose/projectListIdDose/{projectId}", r ->
                s.rows("doses", "diseaseId", r.vars.get("projectId")));
    }

    /** The patient's application (medical details) in the project, or null. */
    static JSONObject application(StandInServer s, String patientId, String projectId) {
        for (Object o : s.rows("medicalDetails", "patientId", patientId)) {
            if (((JSONObject) o).getString("projectId").equals(projectId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
