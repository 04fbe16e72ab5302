package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in server routes for changing the doctor (type 1) or the dispensing point (type 2) of a patient in a
 * project. The patient's doctor is aid.{projectId}.doctorId (one of "doctors"), the dispensing point
 * dispensePlaceId (one of "dispensePlaces", each in a province of "provinces"); "reasons" holds the reasons
 * (category 0 doctor, 1 point).
 * A change request is a row of "changes": status pending, processed (the project office has made the change;
 * the patient confirms it), done or cancelled; "steps" its timeline. The office's work is
 * POST standin/changes/{id}/advance, which moves a pending request to processed.
 */
class Changes {

    static void register(StandInServer s) {
        s.on("GET", "displace/cpapDispensePlace/doc/{patientId}/{projectId}/{type}", r -> {
            int type = Integer.parseInt(r.vars.get("type"));
            JSONObject target = target(s, r.vars.get("patientId"), r.vars.get("projectId"), type);
            JSONObject c = open(s, r.vars.get("patientId"), r.vars.get("projectId"), type);
            String what = type == 1 ? "医生" : "发药点";
            JSONObject data = new JSONObject().fluentPut("id", target == null ? null : target.getString("id"))
                    .fluentPut("name", target == null ? null : target.getString("name"))
                    .fluentPut("changeId", c == null ? null : c.getString("id"))
                    .fluentPut("finished", c != null && "processed".equals(c.getString("status")))
                    .fluentPut("followList", c == null ? new JSONArray() : c.getJSONArray("steps"))
                    .fluentPut("tipString", c == null ? "如需变更" + what + "，请选择新" + what + "和变更原因后提交申请"
                            : "processed".equals(c.getString("status")) ? "项目办已完成变更，请确认" : "变更申请已提交，请等待项目办审核");
            return StandInServer.ok("成功", data);
        });
        s.on("GET", "base/cpapReason/list/{type}", r -> s.rows("reasons", "category", r.vars.get("type")));
        s.on("POST", "displace/cpapChangeApply/create", r -> {
            JSONObject p = s.patient(r);
            JSONObject body = r.json();
            int type = body.getIntValue("type");
            if (p == null) {
                return new StandInServer.Res(401, StandInServer.reply(401, "请重新登录"));
            }
            JSONObject target = s.find(type == 1 ? "doctors" : "dispensePlaces", "id", body.getString("newObjectId"));
            JSONObject current = target(s, p.getString("id"), body.getString("projectId"), type);
            String msg = open(s, p.getString("id"), body.getString("projectId"), type) != null ? "已有进行中的变更申请"
                    : target == null ? (type == 1 ? "所选医生不存在" : "所选发药点不存在")
                    : current != null && current.getString("id").equals(target.getString("id")) ? "与当前的相同，无需变更" : null;
            if (msg != null) {
                return StandInServer.reply(1, msg);
            }
            JSONObject c = new JSONObject().fluentPut("id", StandInServer.newId()).fluentPut("patientId", p.getString("id"))
                    .fluentPut("projectId", body.getString("projectId")).fluentPut("type", type)
                    .fluentPut("oldObjectId", body.getString("oldObjectId")).fluentPut("newObjectId", target.getString("id"))
                    .fluentPut("changeReason", body.getString("changeReason")).fluentPut("status", "pending")
                    .fluentPut("steps", new JSONArray());
            c.getJSONArray("steps").add(step("提交申请", "新" + (type == 1 ? "医生：" : "发药点：") + target.getString("name")
                    + "，原因：" + body.getString("changeReason"), 1));
            c.getJSONArray("steps").add(step("项目办审核", "等待项目办审核", 2));
            s.table("changes").add(c);
            return StandInServer.reply(0, "申请已提交");
        });
        s.on("POST", "displace/cpapChangeApply/confirm", r -> {
            JSONObject c = s.find("changes", "id", r.json().getString("changeId"));
            if (c == null || !"processed".equals(c.getString("status"))) {
                return new StandInServer.Res(400, StandInServer.reply(400, "变更尚未完成"));
            }
            JSONObject p = s.find("patients", "id", c.getString("patientId"));
            if (c.getIntValue("type") == 1) {
                p.getJSONObject("aid").getJSONObject(c.getString("projectId")).put("doctorId", c.getString("newObjectId"));
            } else {
                p.put("dispensePlaceId", c.getString("newObjectId"));
            }
            c.put("status", "done");
            return new JSONObject().fluentPut("type", c.getIntValue("type")).fluentPut("changeId", c.getString("id"));
        });
        s.on("POST", "displace/cpapChangeApply/cancel", r -> {
            JSONObject c = s.find("changes", "id", r.json().getString("changeId"));
            if (c == null || !"pending".equals(c.getString("status"))) {
                return new StandInServer.Res(400, StandInServer.reply(400, "变更已处理，不能取消"));
            }
            c.put("status", "cancelled");
            return StandInServer.reply(200, "已取消");
        });
        s.on("POST", "standin/changes/{id}/advance", r -> {
            JSONObject c = s.find("changes", "id", r.vars.get("id"));
            if (c == null || !"pending".equals(c.getString("status"))) {
                return new StandInServer.Res(400, StandInServer.reply(400, "没有待审核的变更"));
            }
            JSONArray steps = c.getJSONArray("steps");
            steps.getJSONObject(steps.size() - 1).fluentPut("reason", "审核通过").fluentPut("state", 1).fluentPut("msgState", 1)
                    .fluentPut("time", Follows.now());
            steps.add(step("变更确认", "项目办已完成变更，请确认", 2));
            c.put("status", "processed");
            return c;
        });
        // Provinces that have dispensing points, and the points of one.
        s.on("GET", "base/cpapProvince/hasPlace", r -> {
            JSONArray provinces = new JSONArray();
            for (Object o : s.table("provinces")) {
                if (s.find("dispensePlaces", "provinceId", ((JSONObject) o).getString("id")) != null) {
                    provinces.add(o);
                }
            }
            return provinces;
        });
        s.on("GET", "displace/cpapDispensePlace/prov/{provinceId}", r ->
                s.rows("dispensePlaces", "provinceId", r.vars.get("provinceId")));
    }

    /** The patient's doctor (type 1) or dispensing point (type 2) in a project, or null. */
    static JSONObject target(StandInServer s, String patientId, String projectId, int type) {
        JSONObject p = s.find("patients", "id", patientId);
        if (type == 2) {
            return p == null ? null : s.find("dispensePlaces", "id", p.getString("dispensePlaceId"));
        }
        JSONObject aid = p == null ? null : p.getJSONObject("aid").getJSONObject(projectId);
        return aid == null ? null : s.find("doctors", "id", aid.getString("doctorId"));
    }

    /** The patient's change request of this type that is pending or processed, or null. */
    private static JSONObject open(StandInServer s, String patientId, String projectId, int type) {
        for (Object o : s.table("changes")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("patientId").equals(patientId) && c.getString("projectId").equals(projectId)
                    && c.getIntValue("type") == type && ("pending".equals(c.getString("status")) || "processed".equals(c.getString("status")))) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject step(String title, String reason, int state) {
        return new JSONObject().fluentPut("title", title).fluentPut("reason", reason).fluentPut("time", Follows.now())
                .fluentPut("state", state).fluentPut("msgState", state);
    }
}
