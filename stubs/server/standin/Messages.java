package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in server routes of the messages tab: the patient's messages of the current project, marking one read,
 * and the project's banners.
 */
class Messages {

    static void register(StandInServer s) {
        // The app sends skip and take as the first and the end index of the page (0-10, then 10-20, ...).
        s.on("GET", "messages", r -> {
            JSONObject p = s.patient(r);
            if (p == null) {
                return new StandInServer.Res(401, StandInServer.reply(401, "未登录"));
            }
            int skip = Integer.parseInt(r.header("skip"));
            int take = Integer.parseInt(r.header("take"));
            JSONArray items = new JSONArray();
            int i = 0;
            for (Object o : s.table("messages")) {
                JSONObject m = (JSONObject) o;
                if (p.getString("id").equals(m.getString("sendeeId"))
                        && m.getString("projectId").equals(r.header("projectId"))
                        && String.valueOf(m.getIntValue("sendType")).equals(r.param("sendType"))) {
                    if (i >= skip && i < take) {
                        items.add(m);
                    }
                    i++;
                }
            }
            return new JSONObject().fluentPut("items", items);
        });
        s.on("POST", "readMessage/{messageId}", r -> {
            JSONObject p = s.patient(r);
            JSONObject m = s.find("messages", "id", r.vars.get("messageId"));
            if (p == null || m == null || !p.getString("id").equals(m.getString("sendeeId"))) {
                return new StandInServer.Res(404, StandInServer.reply(404, "消息不存在"));
            }
            m.put("isread", true);
            return StandInServer.reply(200, "已读");
        });
        s.on("GET", "cpapBanner/banner", r ->
                StandInServer.ok("成功", s.rows("banners", "projectId", r.param("projectId"))));
    }
}
