package standin;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

/**
 * Stand-in server routes of the device flows: the face check against the portrait of the patient's follow-up
 * ID card ("followSettings", one row per patient and project), and the agent (代领人) settings ("agentSettings",
 * one row per patient). A face check is kept in "faceChecks"; an authentication reported after a passed check in
 * "faceAuths" (patientId, type followup/agent, dispenseId, agentId, time).
 */
class Devices {
    /** Grey levels (0..255) two faces may differ by on average and still be the same person. */
    private static final int SAME_FACE = 32;
    private static final int GRID = 16;

    static void register(StandInServer s, File seedFiles) {
        // RESTService.compare (delta, patientId, type, token, photo) and FileService.submitFollowAuth (delta,
        // patientId, photo).
        s.on("POST", "common/cpapFace/verify", r -> {
            JSONObject p = s.find("patients", "id", r.param("patientId"));
            byte[] photo = r.files.get("photo");
            if (p == null || photo == null) {
                return new StandInServer.Res(400, StandInServer.error(400, "缺少患者或照片"));
            }
            JSONObject card = followSetting(s, p.getString("id"), r.header("projectId"));
            byte[] portrait = card == null ? null : file(seedFiles, card.getString("idcardicon"));
            if (portrait == null) {
                // No data: the app offers to set the follow-up card.
                return StandInServer.ok("您尚未设置随访身份证，请先设置", null);
            }
            boolean same = samePerson(photo, portrait);
            s.table("faceChecks").add(new JSONObject().fluentPut("patientId", p.getString("id"))
                    .fluentPut("type", r.param("type")).fluentPut("delta", r.param("delta"))
                    .fluentPut("verifyResult", same).fluentPut("time", now()));
            return StandInServer.ok(same ? "验证通过" : "验证未通过", new JSONObject().fluentPut("verifyResult", same));
        });
        s.on("PUT", "patdoc/cpapPatient/setAgentAuthInfo", r -> {
            String patientId = r.param("patientId");
            JSONObject check = null;
            for (Object o : s.table("faceChecks")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("patientId").equals(patientId) && String.valueOf(r.param("type")).equals(c.getString("type"))) {
                    check = c;
                }
            }
            if (check == null || !check.getBooleanValue("verifyResult")) {
                return new StandInServer.Res(400, StandInServer.error(400, "人脸验证未通过"));
            }
            JSONObject agent = s.find("agentSettings", "patientId", patientId);
            JSONObject auth = new JSONObject().fluentPut("id", StandInServer.newId()).fluentPut("patientId", patientId)
                    .fluentPut("type", r.param("type")).fluentPut("dispenseId", r.param("dispenseId"))
                    .fluentPut("agentId", "agent".equals(r.param("type")) && agent != null ? agent.getString("agentId") : null)
                    .fluentPut("time", now());
            s.table("faceAuths").add(auth);
            return StandInServer.ok("认证成功", auth);
        });
        s.on("GET", "patdoc/cpapPatient/getPatientAgentSetInfo/{patientId}", r -> {
            JSONObject p = s.find("patients", "id", r.vars.get("patientId"));
            if (p == null) {
                return new StandInServer.Res(404, StandInServer.error(404, "患者不存在"));
            }
            return new JSONObject().fluentPut("code", "SUCCESS").fluentPut("msg", "成功").fluentPut("data", agentSetting(s, p));
        });
    }

    /** The patient's agent setting (a closed, not applied one when there is none yet). */
    static JSONObject agentSetting(StandInServer s, JSONObject patient) {
        JSONObject a = s.find("agentSettings", "patientId", patient.getString("id"));
        if (a == null) {
            a = new JSONObject().fluentPut("agentSettingId", StandInServer.newId()).fluentPut("patientId", patient.getString("id"))
                    .fluentPut("checkState", 0).fluentPut("isAgreeProtocol", 0).fluentPut("isOpen", 0).fluentPut("settingsStep", 0);
            s.table("agentSettings").add(a);
        }
        a.put("patientName", patient.getString("name"));
        a.put("patientIdcardNum", patient.getString("cardno"));
        return a;
    }

    /** The patient's follow-up card in a project (any project when none is named), or null. */
    static JSONObject followSetting(StandInServer s, String patientId, String projectId) {
        for (Object o : s.table("followSettings")) {
            JSONObject f = (JSONObject) o;
            if (f.getString("patientId").equals(patientId) && (projectId == null || projectId.equals(f.getString("projectId")))) {
                return f;
            }
        }
        return null;
    }

    /** A file of the file store (an upload, or a seed file), or null. */
    static byte[] file(File seedFiles, String key) throws IOException {
        if (key == null || key.isEmpty()) {
            return null;
        }
        byte[] b = FileStore.FILES.get(key);
        File f = new File(seedFiles, key);
        return b != null ? b : f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** Whether two pictures show the same face: their small grey grids differ little on average. */
    static boolean samePerson(byte[] a, byte[] b) throws IOException {
        int[] ga = grey(a);
        int[] gb = grey(b);
        if (ga == null || gb == null) {
            return false;
        }
        long diff = 0;
        for (int i = 0; i < ga.length; i++) {
            diff += Math.abs(ga[i] - gb[i]);
        }
        return diff < (long) SAME_FACE * ga.length;
    }

    /** The picture scaled to GRID x GRID grey cells (area average), or null when it is no image. */
    private static int[] grey(byte[] image) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
        if (img == null) {
            return null;
        }
        int w = img.getWidth();
        int h = img.getHeight();
        int[] g = new int[GRID * GRID];
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                long sum = 0;
                int n = 0;
                for (int y = gy * h / GRID; y < Math.max(gy * h / GRID + 1, (gy + 1) * h / GRID); y++) {
                    for (int x = gx * w / GRID; x < Math.max(gx * w / GRID + 1, (gx + 1) * w / GRID); x++) {
                        int rgb = img.getRGB(x, y);
                        sum += (((rgb >> 16) & 255) * 299 + ((rgb >> 8) & 255) * 587 + (rgb & 255) * 114) / 1000;
                        n++;
                    }
                }
                g[gy * GRID + gx] = (int) (sum / n);
            }
        }
        return g;
    }

    static String now() {
        return ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
    }
}
