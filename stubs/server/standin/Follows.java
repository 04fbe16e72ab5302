package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server routes of the follow-up tab. A follow-up is a row of "follows": patientId, projectId, status
 * current/done/cancelled, the fields of the body it was submitted with (GLW, ABT, YRS and DJM each send their own),
 * "steps" (the rows of its timeline) and "stage" (the index in STEPS of the step it waits on).
 * It moves on when the patient does what the open step asks (the agent's face check, recorded by the face routes
 * in "faceAuths"; a continue request), or when the project office acts: POST standin/follows/{id}/advance
 * completes the open step, after storing the fields of its JSON body, if any, on the follow-up ("reject" ends it
 * at once as not passed, with that reason; "boxes" and "usage" make the prescriptions that follow; a field the
 * history details read, such as "doctorComment" or "bigJson", is shown as given). After the last step it is done
 * and shows in the history.
 * Each dispense step adds a row to "dispenses", whose prescription is served as a page.
 */
class Follows {
    /** The steps after submission: title, the text while open, the text when done, kind. */
    private static final String[][] STEPS = {
            {"医生审核", "等待医生审核随访材料", "医生审核通过", "review"},
            {"第一次发药审核", null, "处方已审核，可查看处方笺", "dispense"},
            {"代领人认证", "请代领人完成安全认证后领药", "代领人认证通过", "agent"},
            {"继续领药", "请提交继续领药申请", "继续领药申请已提交", "continue"},
            {"项目办审核", "等待项目办审核继续领药申请", "项目办审核通过", "review"},
            {"第二次发药审核", null, "处方已审核，可查看处方笺", "dispense"},
    };

    static void register(StandInServer s) {
        s.on("GET", "follow/cpapTimeAxis/patient/{patientId}/{projectId}", r -> {
            JSONObject current = current(s, r.vars.get("patientId"), r.vars.get("projectId"));
            if (current != null && "agent".equals(STEPS[current.getIntValue("stage")][3]) && agentChecked(s, current)) {
                complete(s, current);
            }
            JSONObject o = new JSONObject();
            o.put("beginFollow", current == null);
            o.put("cancelFollow", current != null && current.getIntValue("stage") == 0);
            o.put("followId", current == null ? null : current.getString("id"));
            o.put("followInfolist", current == null ? new JSONArray() : current.getJSONArray("steps"));
            o.put("tipString", current == null ? "您当前没有进行中的随访" : current.getString("tipString"));
            return o;
        });
        // What the start screen shows: the doctor (in service unless its status says otherwise), whether a
        // video and a visit are needed, whether the regular CT may be left out (the patient's aid in the project)
        // and the project's tips.
        s.on("GET", "follow/cpapFollowup/pat/check", r -> {
            JSONObject p = s.patient(r);
            if (p == null) {
                return new StandInServer.Res(401, StandInServer.reply(401, "请重新登录"));
            }
            JSONObject doctor = Changes.target(s, p.getString("id"), r.header("projectId"), 1);
            JSONObject project = s.find("projects", "id", r.header("projectId"));
            JSONObject aid = p.getJSONObject("aid").getJSONObject(r.header("projectId"));
            return new JSONObject().fluentPut("projectName", project == null ? null : project.getString("name"))
                    .fluentPut("doctorName", doctor == null ? null : doctor.getString("name"))
                    .fluentPut("age", doctor == null ? null : doctor.getInteger("age"))
                    .fluentPut("photo", doctor == null ? null : doctor.getString("photo"))
                    .fluentPut("doctorStatus", doctor == null ? 0 : doctor.containsKey("status") ? doctor.getIntValue("status") : 1)
                    .fluentPut("needvideo", p.getIntValue("ishasvideo")).fluentPut("needface", p.getIntValue("isneedface"))
                    .fluentPut("isCutBackCT", aid == null ? null : aid.getString("isCutBackCT"))
                    .fluentPut("tips", project == null ? null : project.getString("tips"));
        });
        s.on("POST", "follow/cpapFollowup/submit", r -> {
            JSONObject p = s.patient(r);
            if (p == null) {
                return new StandInServer.Res(401, StandInServer.reply(401, "请重新登录"));
            }
            JSONObject f = r.json();
            f.putIfAbsent("projectId", r.header("projectId"));
            if (current(s, p.getString("id"), f.getString("projectId")) != null) {
                return new StandInServer.Res(400, StandInServer.reply(400, "您有进行中的随访，不能重复发起"));
            }
            // ABT and YRS send the video and the picture lists as JSON text: kept as JSON, as GLW sends them.
            for (String key : new String[]{"checkVedio", "medicalMaterialsList", "ctMaterialsList"}) {
                if (f.get(key) instanceof String) {
                    f.put(key, JSON.parse(f.getString(key)));
                }
            }
            JSONObject aid = p.getJSONObject("aid").getJSONObject(f.getString("projectId"));
            f.put("aidModelId", aid == null ? null : aid.getString("aidmodelId"));
            f.put("id", StandInServer.newId());
            // The follow-up's face checks: the patient's in the project that no earlier follow-up has.
            for (Object o : s.table("faceChecks")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("patientId").equals(p.getString("id")) && "followup".equals(c.getString("type"))
                        && f.getString("projectId").equals(c.getString("projectId"))) {
                    c.putIfAbsent("followId", f.getString("id"));
                }
            }
            f.put("patientId", p.getString("id"));
            f.put("status", "current");
            f.put("sendtime", now());
            f.put("dispenses", 0);
            f.put("steps", new JSONArray());
            f.getJSONArray("steps").add(row("提交随访", "随访材料已提交", 1));
            s.table("follows").add(f);
            open(s, f, 0);
            return record(f);
        });
        s.on("GET", "follow/cpapFollowup/cancel/{followId}", r -> {
            JSONObject f = own(s, r, r.vars.get("followId"));
            if (f == null) {
                return new StandInServer.Res(404, StandInServer.reply(404, "随访不存在"));
            }
            if (!"current".equals(f.getString("status")) || f.getIntValue("stage") != 0) {
                return new StandInServer.Res(400, StandInServer.reply(400, "随访已审核，不能取消"));
            }
            f.put("status", "cancelled");
            return record(f);
        });
        s.on("POST", "follow/cpapFollowup/continue", r -> {
            JSONObject p = s.patient(r);
            JSONObject f = p == null ? null : current(s, p.getString("id"), r.header("projectId"));
            if (f == null || !"continue".equals(STEPS[f.getIntValue("stage")][3])) {
                return new StandInServer.Res(400, StandInServer.reply(400, "当前不需要继续领药"));
            }
            JSONObject body = r.json();
            JSONArray handbook = body.getJSONArray("messageManualList");
            if (body.getString("reason") == null || handbook == null || handbook.isEmpty()) {
                return new StandInServer.Res(400, StandInServer.reply(400, "请填写原因并上传领药信息手册"));
            }
            body.put("time", now());
            if (f.getJSONArray("continues") == null) {
                f.put("continues", new JSONArray());
            }
            f.getJSONArray("continues").add(body);
            complete(s, f);
            return record(f);
        });
        // The history: the patient's finished follow-ups in the project, newest first, a page at a time
        // (headers pageNum = page size, pageNo from 1).
        s.on("GET", "follow/cpapFollowup/list4history", r -> {
            JSONObject p = s.patient(r);
            if (p == null) {
                return new StandInServer.Res(401, StandInServer.reply(401, "请重新登录"));
            }
            List<JSONObject> done = of(s, p.getString("id"), r.header("projectId"), "done");
            done.sort((a, b) -> b.getString("sendtime").compareTo(a.getString("sendtime")));
            int size = Integer.parseInt(r.header("pageNum"));
            int from = (Integer.parseInt(r.header("pageNo")) - 1) * size;
            JSONArray page = new JSONArray();
            for (JSONObject f : done.subList(Math.min(from, done.size()), Math.min(from + size, done.size()))) {
                page.add(new JSONObject().fluentPut("id", f.getString("id")).fluentPut("status", f.getInteger("checkStatus"))
                        .fluentPut("sendtime", f.getString("sendtime")).fluentPut("date", f.getString("finishtime"))
                        .fluentPut("aidModelId", f.getString("aidModelId")).fluentPut("diseaseName", p.getString("diseaseName"))
                        .fluentPut("checkDoctorName", f.getString("checkDoctorName")).fluentPut("dose", f.getString("dose")));
            }
            return page;
        });
        s.on("GET", "follow/cpapFollowup/pat/{id}", r -> {
            JSONObject f = own(s, r, r.vars.get("id"));
            if (f == null) {
                return new StandInServer.Res(404, StandInServer.reply(404, "随访不存在"));
            }
            JSONObject d = record(f);
            JSONObject video = f.getJSONObject("checkVedio");
            d.put("beginTime", f.getString("sendtime"));
            d.put("videourl", video == null ? null : video.getString("url"));
            d.put("videoPic", f.getString("coverUrl"));
            // The dates of the patient's application in the project.
            JSONObject m = Profile.application(s, f.getString("patientId"), f.getString("projectId"));
            d.put("treat_starttime", m == null ? null : m.getString("treatStartTime"));
            d.put("first_diagnosis_time", m == null ? null : m.getString("startDiagnoseTime"));
            return d;
        });
        s.on("GET", "follow/cpapRecipe/dispenseIdList/{followupId}", r -> {
            JSONArray ids = new JSONArray();
            for (Object o : s.table("dispenses")) {
                JSONObject d = (JSONObject) o;
                if (d.getString("followId").equals(r.vars.get("followupId"))) {
                    ids.add(new JSONObject().fluentPut("id", d.getString("id")));
                }
            }
            return ids;
        });
        s.on("GET", "follow/cpapRecipe/bydid/{id}", r -> {
            JSONObject d = s.find("dispenses", "id", r.vars.get("id"));
            JSONObject p = s.patient(r);
            if (d == null || p == null || !p.getString("id").equals(d.getString("patientId"))) {
                return new StandInServer.Res(404, "<html><body>处方笺不存在</body></html>".getBytes(StandardCharsets.UTF_8),
                        "text/html; charset=UTF-8");
            }
            String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>处方笺</h3>"
                    + "<p>姓名：" + p.getString("name") + "　性别：" + p.getString("gender") + "　年龄：" + p.getString("age") + "</p>"
                    + "<p>诊断：" + p.getString("diseaseName") + "</p>"
                    + "<p>Rp：" + (d.getString("drug") == null ? "" : d.getString("drug"))
                    + (d.getString("boxes") == null ? "" : "　" + d.getString("boxes") + "瓶") + "</p>"
                    + "<p>医师：" + d.getString("doctorName") + "　日期：" + d.getString("time").substring(0, 10) + "</p></body></html>";
            return new StandInServer.Res(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
        });
        // The agent (代领人) who collects a dispense, as the agent settings hold them.
        s.on("GET", "follow/cpapFollowup/agentInfo/{dispenseId}", r -> {
            JSONObject d = s.find("dispenses", "id", r.vars.get("dispenseId"));
            JSONObject agent = d == null ? null : s.find("agentSettings", "patientId", d.getString("patientId"));
            if (agent == null) {
                return new StandInServer.Res(404, StandInServer.reply(404, "没有代领人信息"));
            }
            return new JSONObject().fluentPut("id", d.getString("id")).fluentPut("name", agent.getString("agentName"))
                    .fluentPut("idcardno", agent.getString("agentIdcardNum")).fluentPut("idcardphoto", agent.getString("agentIdcard"))
                    .fluentPut("boxes", d.getString("boxes")).fluentPut("beginAgentTime", d.getString("time"))
                    .fluentPut("endAgentTime", ZonedDateTime.parse(d.getString("time")).plusDays(7).format(TIME))
                    .fluentPut("tipString", "请核对代领人信息");
        });
        s.on("POST", "standin/follows/{id}/advance", r -> {
            JSONObject f = s.find("follows", "id", r.vars.get("id"));
            if (f == null || !"current".equals(f.getString("status"))) {
                return new StandInServer.Res(400, StandInServer.reply(400, "没有进行中的随访"));
            }
            if (r.body.length > 0) {
                f.putAll(r.json());
            }
            if (f.containsKey("reject")) {
                finish(s, f);
            } else {
                complete(s, f);
            }
            return f;
        });
    }

    /** The patient's follow-up in progress in a project, or null. */
    static JSONObject current(StandInServer s, String patientId, String projectId) {
        for (Object o : s.table("follows")) {
            JSONObject f = (JSONObject) o;
            if (f.getString("patientId").equals(patientId) && f.getString("projectId").equals(projectId)
                    && "current".equals(f.getString("status"))) {
                return f;
            }
        }
        return null;
    }

    /** The patient's follow-ups in a project with this status, in table order. */
    static List<JSONObject> of(StandInServer s, String patientId, String projectId, String status) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.table("follows")) {
            JSONObject f = (JSONObject) o;
            if (f.getString("patientId").equals(patientId) && f.getString("projectId").equals(projectId)
                    && status.equals(f.getString("status"))) {
                out.add(f);
            }
        }
        return out;
    }

    /** The follow-up as the app reads it: status a number (1 in progress, 9 cancelled, else the review's). */
    private static JSONObject record(JSONObject f) {
        String status = f.getString("status");
        return ((JSONObject) f.clone()).fluentPut("status",
                "current".equals(status) ? 1 : "cancelled".equals(status) ? 9 : f.getIntValue("checkStatus"));
    }

    /** The follow-up of this id if it is the requesting patient's own, or null. */
    private static JSONObject own(StandInServer s, StandInServer.Req r, String id) {
        JSONObject f = s.find("follows", "id", id);
        JSONObject p = s.patient(r);
        return f != null && p != null && p.getString("id").equals(f.getString("patientId")) ? f : null;
    }

    /** Whether the face routes recorded the agent's check for the dispense of the open agent step. */
    private static boolean agentChecked(StandInServer s, JSONObject f) {
        String dispenseId = last(f).getString("dispenseId");
        for (Object o : s.table("faceAuths")) {
            JSONObject a = (JSONObject) o;
            if ("agent".equals(a.getString("type")) && dispenseId.equals(a.getString("dispenseId"))) {
                return true;
            }
        }
        return false;
    }

    /** Marks the open step done and opens the next one. */
    private static void complete(StandInServer s, JSONObject f) {
        int stage = f.getIntValue("stage");
        JSONObject step = last(f);
        step.put("msgState", 1);
        step.put("followReason", STEPS[stage][2]);
        step.put("followTime", now());
        step.put("getMedicineTips", 0);
        open(s, f, stage + 1);
    }

    /** Adds the rows from step i on: dispense steps pass at once, the next other step is left open. */
    private static void open(StandInServer s, JSONObject f, int i) {
        JSONArray steps = f.getJSONArray("steps");
        for (; i < STEPS.length && "dispense".equals(STEPS[i][3]); i++) {
            JSONObject d = dispense(s, f);
            steps.add(row(STEPS[i][0], STEPS[i][2], 3).fluentPut("dispenseId", d.getString("id")));
        }
        if (i == STEPS.length) {
            finish(s, f);
            return;
        }
        JSONObject row = row(STEPS[i][0], STEPS[i][1], 2);
        if ("agent".equals(STEPS[i][3])) {
            row.put("isAgent", "1");
            row.put("dispenseId", lastDispense(s, f));
        } else if ("continue".equals(STEPS[i][3])) {
            row.put("getMedicineTips", 1);
        }
        steps.add(row);
        f.put("stage", i);
        f.put("tipString", STEPS[i][1]);
    }

    /** Ends a follow-up as reviewed: passed, or not passed when it carries "reject" (the reason). */
    private static void finish(StandInServer s, JSONObject f) {
        boolean passed = !f.containsKey("reject");
        JSONObject doctor = Changes.target(s, f.getString("patientId"), f.getString("projectId"), 1);
        int boxes = 0;
        for (Object o : s.table("dispenses")) {
            JSONObject d = (JSONObject) o;
            boxes += d.getString("followId").equals(f.getString("id")) ? d.getIntValue("boxes") : 0;
        }
        int months = 1 + of(s, f.getString("patientId"), f.getString("projectId"), "done").size();
        f.put("status", "done");
        f.put("finishtime", now());
        f.putIfAbsent("checkStatus", passed ? 4 : 5);
        f.putIfAbsent("checkDoctorName", doctor == null ? null : doctor.getString("name"));
        f.putIfAbsent("dose", boxes == 0 ? null : String.valueOf(boxes));
        f.putIfAbsent("doseUnit", "瓶");
        f.putIfAbsent("totalTime", String.valueOf(months));
        f.putIfAbsent("hasreport", passed ? "1" : "2");
        f.putIfAbsent("hasvideo", f.getJSONObject("checkVedio") != null && f.getJSONObject("checkVedio").getString("url") != null ? 1 : null);
        // hasface: 1 when one of the follow-up's face checks passed, 2 when all failed, none without a check.
        Integer face = null;
        for (Object o : s.table("faceChecks")) {
            JSONObject c = (JSONObject) o;
            if (f.getString("id").equals(c.getString("followId"))) {
                face = c.getBooleanValue("verifyResult") ? 1 : face == null ? 2 : face;
            }
        }
        f.putIfAbsent("hasface", face);
        f.putIfAbsent("noAgreeReason", f.getString("reject"));
        JSONObject application = Profile.application(s, f.getString("patientId"), f.getString("projectId"));
        f.putIfAbsent("bigJson", JSON.toJSONString(new JSONObject().fluentPut("againDosage",
                application == null ? null : application.getJSONObject("detail").getJSONObject("againDosage"))));
        f.put("tipString", null);
    }

    /**
     * A new dispense of the follow-up, with its prescription: the boxes and usage the project office gave (the
     * advance body's "boxes" and "usage"), else those of the patient's application (its suggested usage and the
     * sum of its boxes, or its next dose).
     */
    private static JSONObject dispense(StandInServer s, JSONObject f) {
        JSONObject doctor = Changes.target(s, f.getString("patientId"), f.getString("projectId"), 1);
        JSONObject application = Profile.application(s, f.getString("patientId"), f.getString("projectId"));
        JSONObject detail = application == null ? new JSONObject() : application.getJSONObject("detail");
        JSONObject suggest = detail.getJSONObject("suggestUsageDosage");
        JSONObject again = detail.getJSONObject("againDosage");
        JSONObject dose = again == null ? null : s.find("doses", "id", again.getString("value"));
        int boxes = 0;
        for (Object o : suggest == null ? new JSONArray() : suggest.getJSONArray("consumptionArr")) {
            boxes += ((JSONObject) o).getIntValue("dosage");
        }
        String usage = suggest != null ? suggest.getString("value") : dose == null ? null : dose.getString("dose");
        JSONObject d = new JSONObject().fluentPut("id", StandInServer.newId()).fluentPut("followId", f.getString("id"))
                .fluentPut("patientId", f.getString("patientId")).fluentPut("projectId", f.getString("projectId"))
                .fluentPut("time", now()).fluentPut("drug", f.containsKey("usage") ? f.getString("usage") : usage)
                .fluentPut("boxes", f.containsKey("boxes") ? f.getString("boxes") : boxes == 0 ? null : String.valueOf(boxes))
                .fluentPut("doctorName", doctor == null ? null : doctor.getString("name"));
        s.table("dispenses").add(d);
        f.put("dispenses", f.getIntValue("dispenses") + 1);
        return d;
    }

    private static String lastDispense(StandInServer s, JSONObject f) {
        String id = null;
        for (Object o : s.table("dispenses")) {
            JSONObject d = (JSONObject) o;
            id = d.getString("followId").equals(f.getString("id")) ? d.getString("id") : id;
        }
        return id;
    }

    private static JSONObject last(JSONObject f) {
        JSONArray steps = f.getJSONArray("steps");
        return steps.getJSONObject(steps.size() - 1);
    }

    private static JSONObject row(String title, String reason, int msgState) {
        return new JSONObject().fluentPut("followTitle", title).fluentPut("followReason", reason)
                .fluentPut("followTime", now()).fluentPut("msgState", msgState);
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    static String now() {
        return ZonedDateTime.now(ZoneOffset.UTC).format(TIME);
    }
}
