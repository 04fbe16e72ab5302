package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in server routes of the doctor screens: the registered doctors (paged, searched by name, hospital, city,
 * province and disease type), the patient's own doctor in the current project (aid.{projectId}.doctorId), and the
 * cities and hospitals of the search screen (its provinces come from Changes' base/cpapProvince/hasPlace).
 */
class Doctors {
    static final int PAGE = 10;

    static void register(StandInServer s) {
        s.on("GET", "doctor/cpapDoctor/queryDoctorList", r -> {
            String name = r.param("doctorName") == null ? "" : r.param("doctorName");
            int from = (Integer.parseInt(r.header("pageNo")) - 1) * PAGE;
            JSONArray doctors = new JSONArray();
            int i = 0;
            for (Object o : s.table("doctors")) {
                JSONObject d = (JSONObject) o;
                JSONObject hospital = s.find("hospitals", "id", d.getString("hospitalId"));
                JSONObject city = s.find("cities", "id", hospital.getString("cityId"));
                if (d.getString("name").contains(name) && matches(d, "hospitalId", r.param("hospitalId"))
                        && matches(hospital, "cityId", r.param("cityId")) && matches(city, "provinceId", r.param("provinceId"))
                        && matches(d, "diseaseType", r.param("diseaseType")) && i++ >= from && doctors.size() < PAGE) {
                    doctors.add(new JSONObject().fluentPut("doctorId", d.getString("id"))
                            .fluentPut("doctorName", d.getString("name")).fluentPut("photo", d.getString("photo"))
                            .fluentPut("hospitalNam", hospital.getString("name"))
                            .fluentPut("departmentName", d.getString("departmentName")));
                }
            }
            return new JSONObject().fluentPut("doctors", doctors);
        });
        s.on("GET", "patdoc/cpapDoctor/patient", r -> {
            JSONObject p = s.patient(r);
            JSONObject aid = p == null ? null : p.getJSONObject("aid").getJSONObject(r.header("projectId"));
            JSONObject d = aid == null ? null : s.find("doctors", "id", aid.getString("doctorId"));
            if (d == null) {
                return new StandInServer.Res(404, StandInServer.reply(404, "暂无医生"));
            }
            JSONObject doctor = (JSONObject) d.clone();
            doctor.put("hospitalName", s.find("hospitals", "id", d.getString("hospitalId")).getString("name"));
            return doctor;
        });
        s.on("GET", "common/cpapSelect/getCitys/{provinceId}", r -> s.rows("cities", "provinceId", r.vars.get("provinceId")));
        s.on("GET", "doctor/cpapHospital/queryHospitalsAll", r ->
                new JSONObject().fluentPut("hospitls", s.rows("hospitals", "cityId", r.param("cityId"))));
    }

    /** A filter the request leaves out (null) matches every row. */
    private static boolean matches(JSONObject row, String field, String value) {
        return value == null || value.equals(row.getString(field));
    }
}
