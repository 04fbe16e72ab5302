package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Stand-in server routes of the start path: login, projects, SMS codes, password reset and change, the session
 * check, the app version and its installation package.
 */
class Accounts {
    private static final Random RANDOM = new Random();

    static void register(StandInServer s) {
        s.on("POST", "users/patientLogin", r -> {
            JSONObject p = s.find("patients", "telephone", r.param("mobile"));
            if (p == null || !p.getString("password").equals(r.param("password"))) {
                return new StandInServer.Res(401, StandInServer.reply(401, "账号或密码错误"));
            }
            // A new login ends the session of any earlier one.
            p.put("token", StandInServer.newId());
            p.put("imei", r.param("imei"));
            JSONObject user = (JSONObject) p.clone();
            user.remove("password");
            // Each project's login goes to that project's server: the project the app names comes first.
            JSONArray projects = (JSONArray) p.getJSONArray("project").clone();
            for (int i = 0; i < projects.size(); i++) {
                if (projects.getJSONObject(i).getString("id").equals(r.header("projectId"))) {
                    projects.add(0, projects.remove(i));
                }
            }
            user.put("project", projects);
            return user;
        });
        s.on("GET", "users/checkPatient", r ->
                // msg 0 tells the app that its session is no longer valid.
                StandInServer.reply(200, null).fluentPut("msg", s.patient(r) == null ? 0 : 1));
        s.on("GET", "cpapProject/getProjects", r -> s.table("projects"));
        s.on("POST", "users/sendCode", r -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.table("smsCodes").add(new JSONObject().fluentPut("phone", r.param("phoneNumber")).fluentPut("code", code));
            return new JSONObject().fluentPut("code", code).fluentPut("msg", "验证码已发送");
        });
        s.on("POST", "users/resetPassword", r -> {
            JSONObject p = s.find("patients", "telephone", r.param("mobile"));
            if (p == null || !r.param("verifyCode").equals(lastCode(s, r.param("mobile")))) {
                return new StandInServer.Res(400, StandInServer.reply(400, "非项目办预留手机号"));
            }
            p.put("password", r.param("password"));
            return new JSONArray();
        });
        s.on("GET", "base/cpapVersion/getVersion", r -> s.db.getJSONObject("version"));
        // The installation package of the version the server names, at its downloadurl.
        s.on("GET", "download/{file}", r -> {
            JSONObject v = s.db.getJSONObject("version");
            if (!v.getString("downloadurl").endsWith("/download/" + r.vars.get("file"))) {
                return new StandInServer.Res(404, StandInServer.reply(404, "no such package"));
            }
            byte[] apk = ("patientsabt " + v.getString("name")).getBytes(StandardCharsets.UTF_8);
            return new StandInServer.Res(200, apk, "application/vnd.android.package-archive");
        });
    }

    /** The last code sent to a phone number, or null. */
    static String lastCode(StandInServer s, String phone) {
        String code = null;
        for (Object o : s.table("smsCodes")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("phone").equals(phone)) {
                code = c.getString("code");
            }
        }
        return code;
    }
}
