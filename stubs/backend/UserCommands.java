// Stand-in for the app's backend: its user commands (profile, its edit, and the user's messages,
// comments and collected posts).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class UserCommands {

    public static void register(BackendServer s) {
        // userInfo: uid -> uid, nickname, icon (absolute url), kfPhone, phone
        s.register("userInfo", p -> {
            BackendState st = s.state();
            BackendState.User u = st.user(BackendServer.param(p, "uid"));
            if (u == null) return BackendServer.error("用户不存在");
            JsonObject o = new JsonObject();
            o.addProperty("uid", u.uid);
            o.addProperty("nickname", u.nickname);
            o.addProperty("icon", st.url(u.icon));
            o.addProperty("kfPhone", u.kfPhone);
            o.addProperty("phone", u.phone);
            return o;
        });
        // editUserInfo: uid, nickname
        s.register("editUserInfo", p -> {
            BackendState.User u = s.state().user(BackendServer.param(p, "uid"));
            if (u == null) return BackendServer.error("用户不存在");
            u.nickname = BackendServer.param(p, "nickname");
            return null;
        });
        // The lists below: uid -> dataList of {id, title, content, time}, newest first.
        s.register("messageList", p -> {
            String uid = BackendServer.param(p, "uid");
            JsonArray a = new JsonArray();
            for (BackendState.Message m : s.state().messages) {
                if (m.uid.equals(uid)) a.add(row(m.id, m.title, m.content, m.time));
            }
            return list(a);
        });
        // A comment's row: the post's id and title, the comment's text and time.
        s.register("userCommentList", p -> {
            BackendState st = s.state();
            String uid = BackendServer.param(p, "uid");
            JsonArray a = new JsonArray();
            for (BackendState.Comment c : st.comments) {
                BackendState.Hearth h = st.hearth(c.hearthId);
                if (c.uid.equals(uid) && h != null) a.add(row(h.id, h.message, c.content, c.time));
            }
            return list(a);
        });
        s.register("userCollectList", p -> {
            BackendState st = s.state();
            JsonArray a = new JsonArray();
            for (String id : st.collectionsOf(BackendServer.param(p, "uid"))) {
                BackendState.Hearth h = st.hearth(id);
                if (h != null) a.add(row(h.id, h.message, h.content, h.time));
            }
            return list(a);
        });
    }

    private static JsonObject row(String id, String title, String content, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("content", content);
        o.addProperty("time", time);
        return o;
    }

    private static JsonObject list(JsonArray rows) {
        JsonArray newestFirst = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) newestFirst.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.add("dataList", newestFirst);
        return o;
    }
}
