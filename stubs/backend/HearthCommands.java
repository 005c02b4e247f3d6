// Stand-in for the app's backend: its post commands (read a post, like, collect, comment).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public final class HearthCommands {

    public static void register(BackendServer s) {
        // getHearthById: id, uid -> the post (absolute urls), likeNumber, commentNumber, like/collect "1"/"0" for uid
        s.register("getHearthById", p -> {
            BackendState st = s.state();
            BackendState.Hearth h = hearth(st, p);
            String uid = BackendServer.opt(p, "uid");
            JsonObject o = new JsonObject();
            o.addProperty("id", h.id);
            o.addProperty("type", h.type);
            o.addProperty("url", st.url(h.url));
            o.addProperty("message", h.message);
            o.addProperty("content", h.content);
            o.addProperty("time", h.time);
            o.addProperty("video_url", st.url(h.video_url));
            o.addProperty("cover", st.url(h.cover));
            JsonArray images = new JsonArray();
            for (String i : h.images) images.add(st.url(i));
            o.add("images", images);
            o.addProperty("likeNumber", String.valueOf(st.likeCount(h.id)));
            o.addProperty("commentNumber", String.valueOf(st.commentCount(h.id)));
            o.addProperty("like", has(st.likes, uid, h.id));
            o.addProperty("collect", has(st.collections, uid, h.id));
            return o;
        });
        // likeHerath / collectHearth: id, uid -> toggles uid's like / collection of the post
        s.register("likeHerath", p -> {
            toggle(s.state().likesOf(BackendServer.param(p, "uid")), hearth(s.state(), p).id);
            return null;
        });
        s.register("collectHearth", p -> {
            toggle(s.state().collectionsOf(BackendServer.param(p, "uid")), hearth(s.state(), p).id);
            return null;
        });
        // commentList: id -> dataList of the post's comments, newest first (content, time, nickname)
        s.register("commentList", p -> {
            BackendState st = s.state();
            String id = hearth(st, p).id;
            JsonArray list = new JsonArray();
            for (int i = st.comments.size() - 1; i >= 0; i--) {
                BackendState.Comment c = st.comments.get(i);
                if (!c.hearthId.equals(id)) continue;
                BackendState.User u = st.user(c.uid);
                JsonObject row = new JsonObject();
                row.addProperty("content", c.content);
                row.addProperty("time", c.time);
                row.addProperty("nickname", u == null ? "" : u.nickname);
                list.add(row);
            }
            JsonObject o = new JsonObject();
            o.add("dataList", list);
            return o;
        });
        // addComment: id, uid, content -> adds uid's comment to the post
        s.register("addComment", p -> {
            BackendState st = s.state();
            BackendState.Comment c = new BackendState.Comment();
            c.hearthId = hearth(st, p).id;
            c.uid = BackendServer.param(p, "uid");
            c.content = BackendServer.param(p, "content");
            c.id = st.newId();
            c.time = BackendState.now();
            st.comments.add(c);
            return null;
        });
    }

    private static BackendState.Hearth hearth(BackendState st, JsonObject p) {
        BackendState.Hearth h = st.hearth(BackendServer.param(p, "id"));
        if (h == null) throw new BackendServer.BadInput("帖子不存在");
        return h;
    }

    private static String has(Map<String, List<String>> byUser, String uid, String id) {
        List<String> ids = byUser.get(uid);
        return ids != null && ids.contains(id) ? "1" : "0";
    }

    private static void toggle(List<String> ids, String id) {
        if (!ids.remove(id)) ids.add(id);
    }
}
