package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stand-in server routes of the device flows: the patient's follow-up ID card ("followSettings", one row per
 * patient and project) and the face check against its portrait; the agent (代领人) settings ("agentSettings", one
 * row per patient: application, protocol, open/closed, the agent's and the aided person's cards); the patient's
 * dispensing point ("dispensePlaces", by the patient's dispensePlaceId); the ID-card OCR service. A face check is
 * kept in "faceChecks" (a follow-up submitted after it claims it by its followId); an authentication reported
 * after a passed check in "faceAuths" (patientId, type followup/agent, dispenseId, agentId, time).
 */
class Devices {
    /** Grey levels (0..255) two faces may differ by on average and still be the same person. */
    private static final int SAME_FACE = 32;
    private static final int GRID = 16;

    static void register(StandInServer s) {
        // RESTService.compare (delta, patientId, type, token, photo) and FileService.submitFollowAuth (delta,
        // patientId, photo).
        s.on("POST", "common/cpapFace/verify", r -> {
            JSONObject p = s.find("patients", "id", r.param("patientId"));
            byte[] photo = r.files.get("photo");
            if (p == null || photo == null) {
                return new StandInServer.Res(400, StandInServer.reply(400, "缺少患者或照片"));
            }
            JSONObject card = followSetting(s, p.getString("id"), r.header("projectId"));
            byte[] portrait = card == null ? null : file(card.getString("idcardicon"));
            if (portrait == null) {
                // No data: the app offers to set the follow-up card.
                return StandInServer.ok("您尚未设置随访身份证，请先设置", null);
            }
            boolean same = samePerson(photo, portrait);
            s.table("faceChecks").add(new JSONObject().fluentPut("patientId", p.getString("id"))
                    .fluentPut("projectId", r.header("projectId")).fluentPut("type", r.param("type"))
                    .fluentPut("delta", r.param("delta")).fluentPut("verifyResult", same)
                    .fluentPut("time", Follows.now()));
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
                return new StandInServer.Res(400, StandInServer.reply(400, "人脸验证未通过"));
            }
            JSONObject agent = s.find("agentSettings", "patientId", patientId);
            JSONObject auth = new JSONObject().fluentPut("id", StandInServer.newId()).fluentPut("patientId", patientId)
                    .fluentPut("type", r.param("type")).fluentPut("dispenseId", r.param("dispenseId"))
                    .fluentPut("agentId", "agent".equals(r.param("type")) && agent != null ? agent.getString("agentId") : null)
                    .fluentPut("time", Follows.now());
            s.table("faceAuths").add(auth);
            return StandInServer.ok("认证成功", auth);
        });
        s.on("GET", "patdoc/cpapPatient/getPatientAgentSetInfo/{patientId}", r -> {
            JSONObject p = s.find("patients", "id", r.vars.get("patientId"));
            if (p == null) {
                return new StandInServer.Res(404, StandInServer.reply(404, "患者不存在"));
            }
            return agentReply(true, "成功").fluentPut("data", agentSetting(s, p));
        });
        // The patient agrees to the agent protocol (isagreeagent "1") and opens the function, or opens it again.
        s.on("PUT", "patdoc/cpapPatient/openPatientAgentFunc", r -> {
            JSONObject p = s.find("patients", "id", r.json().getString("patientId"));
            if (p == null) {
                return new StandInServer.Res(404, agentReply(false, "患者不存在"));
            }
            JSONObject a = agentSetting(s, p);
            if (a.getIntValue("checkState") == 0) {
                return new StandInServer.Res(400, agentReply(false, "代领申请尚未审核通过"));
            }
            if ("1".equals(r.json().getString("isagreeagent"))) {
                a.put("isAgreeProtocol", 1);
            } else if (a.getIntValue("isAgreeProtocol") == 0) {
                return new StandInServer.Res(400, agentReply(false, "请先同意代领协议"));
            }
            a.put("isOpen", 1);
            return agentReply(true, "代领功能已开启").fluentPut("data", new JSONArray());
        });
        s.on("PUT", "patdoc/cpapPatient/closePatientAgentFunc", r -> {
            JSONObject p = s.find("patients", "id", r.json().getString("patientId"));
            if (p == null) {
                return new StandInServer.Res(404, agentReply(false, "患者不存在"));
            }
            agentSetting(s, p).put("isOpen", 0);
            return agentReply(true, "代领功能已关闭").fluentPut("data", new JSONArray());
        });
        // The card of the aided person (the patient's own number; answered with code 200) or of the agent (any
        // other number; answered with code "SUCCESS"), as ConfirmIdcardInfoActivity's two callers read them.
        s.on("POST", "patdoc/cpapPatient/addPatientAgentCardInfo/{patientId}", r -> {
            JSONObject p = s.find("patients", "id", r.vars.get("patientId"));
            String name = r.param("name");
            String number = r.param("idcardno");
            String photo = r.param("idcardphoto");
            if (p == null || isEmpty(name) || isEmpty(number) || file(photo) == null) {
                return agentReply(false, "身份证信息不完整，请重新扫描");
            }
            JSONObject a = agentSetting(s, p);
            if (number.equals(p.getString("cardno"))) {
                a.fluentPut("patientName", name).fluentPut("patientIdcardNum", number).put("patientIdcard", photo);
                return StandInServer.reply(200, "添加成功");
            }
            a.fluentPut("agentId", StandInServer.newId()).fluentPut("agentName", name).fluentPut("agentIdcardNum", number)
                    .put("agentIdcard", photo);
            return agentReply(true, "代领人添加成功");
        });
        s.on("DELETE", "patdoc/cpapPatient/removePatientAgent/{patientId}/{agentId}", r -> {
            JSONObject a = s.find("agentSettings", "patientId", r.vars.get("patientId"));
            if (a == null || !r.vars.get("agentId").equals(a.getString("agentId"))) {
                return new StandInServer.Res(404, agentReply(false, "代领人不存在"));
            }
            for (String k : new String[]{"agentId", "agentName", "agentIdcardNum", "agentIdcard"}) {
                a.remove(k);
            }
            return agentReply(true, "删除成功");
        });

        // The follow-up card: the portrait (idcardicon) the face check compares with, and the card (idcardphoto).
        s.on("GET", "patdoc/cpapPatient/followSetting", r -> {
            JSONObject f = followSetting(s, r.header("patientId"), r.header("projectId"));
            return f == null ? new JSONObject() : f;
        });
        s.on("POST", "patdoc/cpapPatient/addFollowSetting", r -> {
            JSONObject p = s.patient(r);
            JSONObject body = r.json();
            if (p == null) {
                return new StandInServer.Res(401, StandInServer.reply(401, "请重新登录"));
            }
            if (file(body.getString("idcardicon")) == null || file(body.getString("idcardphoto")) == null) {
                return new StandInServer.Res(400, StandInServer.reply(400, "身份证照片未上传"));
            }
            JSONObject f = followSetting(s, p.getString("id"), r.header("projectId"));
            if (f == null) {
                f = new JSONObject().fluentPut("id", StandInServer.newId()).fluentPut("patientId", p.getString("id"))
                        .fluentPut("projectId", r.header("projectId"));
                s.table("followSettings").add(f);
            }
            f.fluentPut("name", p.getString("name")).fluentPut("cardno", p.getString("cardno"))
                    .fluentPut("idcardicon", body.getString("idcardicon")).put("idcardphoto", body.getString("idcardphoto"));
            return f;
        });
        s.on("POST", "patdoc/cpapPatient/deleteFollowSetting", r -> {
            // The patient's own card, wherever it is held: the follow-up card row and the aided person (受助人).
            JSONObject p = s.patient(r);
            JSONObject f = p == null ? null : followSetting(s, p.getString("id"), r.header("projectId"));
            JSONObject a = p == null ? null : s.find("agentSettings", "patientId", p.getString("id"));
            String[] aidedFields = {"patientName", "patientIdcardNum", "patientIdcard"};
            boolean aided = false;
            for (String k : aidedFields) {
                aided |= a != null && a.remove(k) != null;
            }
            if (f == null && !aided) {
                return new StandInServer.Res(404, StandInServer.reply(404, "暂无随访设置"));
            }
            s.table("followSettings").remove(f);
            return new JSONObject().fluentPut("msg", "删除成功")
                    .fluentPut("id", f != null ? f.getString("id") : a.getString("agentSettingId"));
        });

        s.on("GET", "displace/cpapDispensePlace/myDispensePlaceInfo/{patientId}", r -> {
            JSONObject p = s.find("patients", "id", r.vars.get("patientId"));
            if (p == null) {
                return new StandInServer.Res(404, StandInServer.reply(404, "患者不存在"));
            }
            JSONObject place = s.find("dispensePlaces", "id", p.getString("dispensePlaceId"));
            return StandInServer.ok(place == null ? "暂未分配领药点" : "成功", place);
        });

        // The ID-card OCR service: the card's fields are in the picture's first row (see cardText).
        s.on("POST", "api.faceid.com", "faceid/v1/ocridcard", r -> {
            String[] f = r.files.get("image") == null ? null : cardText(r.files.get("image"));
            if (f == null || f.length < 2) {
                return new StandInServer.Res(400, new JSONObject().fluentPut("error_message", "NO_IDCARD_FOUND"));
            }
            return new JSONObject().fluentPut("name", f[0]).fluentPut("id_card_number", f[1]).fluentPut("side", "front")
                    .fluentPut("gender", f.length > 2 ? f[2] : null).fluentPut("race", f.length > 3 ? f[3] : null)
                    .fluentPut("address", f.length > 4 ? f[4] : null);
        });
    }

    /** A reply in the envelope the agent screens read: {"code":"SUCCESS"|"FAIL","msg":msg}. */
    static JSONObject agentReply(boolean success, String msg) {
        return new JSONObject().fluentPut("code", success ? "SUCCESS" : "FAIL").fluentPut("msg", msg);
    }

    /** The patient's agent setting (a closed, not applied one when there is none yet). */
    static JSONObject agentSetting(StandInServer s, JSONObject patient) {
        JSONObject a = s.find("agentSettings", "patientId", patient.getString("id"));
        if (a == null) {
            a = new JSONObject().fluentPut("agentSettingId", StandInServer.newId()).fluentPut("patientId", patient.getString("id"))
                    .fluentPut("checkState", 0).fluentPut("isAgreeProtocol", 0).fluentPut("isOpen", 0).fluentPut("settingsStep", 0);
            s.table("agentSettings").add(a);
        }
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

    /** A file of the file store (an upload, or a seed file), or null (none for an empty key). */
    static byte[] file(String key) throws IOException {
        return isEmpty(key) ? null : FileStore.file(key);
    }

    /**
     * The text fields of an ID-card picture: its first row of pixels, up to a black pixel, carries UTF-8 text in
     * the R, G, B bytes (zero bytes pad the last pixel), "name|id_card_number|gender|race|address". Null when the
     * picture is no image.
     */
    static String[] cardText(byte[] image) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
        if (img == null) {
            return null;
        }
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        for (int x = 0; x < img.getWidth() && (img.getRGB(x, 0) & 0xffffff) != 0; x++) {
            int rgb = img.getRGB(x, 0);
            for (int shift = 16; shift >= 0; shift -= 8) {
                if (((rgb >> shift) & 255) != 0) {
                    text.write((rgb >> shift) & 255);
                }
            }
        }
        return new String(text.toByteArray(), StandardCharsets.UTF_8).split("\\|");
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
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
}
