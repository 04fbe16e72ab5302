package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in server routes of the follow-up tab. A follow-up is a row of "follows" (patientId, projectId, status
 * current/done/cancelled, steps shown on the timeline).
 */
class Follows {

    static void register(StandInServer s) {
        s.on("GET", "follow/cpapTimeAxis/patient/{patientId}/{projectId}", r -> {
            JSONObject current = current(s, r.vars.get("patientId"), r.vars.get("projectId"));
            JSONObject o = new JSONObject();
            o.put("beginFollow", current == null);
            o.put("cancelFollow", current != null && current.getBooleanValue("cancellable"));
            o.put("followId", current == null ? null : current.getString("id"));
            o.put("followInfolist", current == null ? new JSONArray() : current.getJSONArray("steps"));
            o.put("tipString", current == null ? "您当前没有进行中的随访" : current.getString("tipString"));
            return o;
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
}
