// Stand-in for the app's backend: its publishing commands (saveHearth, saveHearthToo); uploads are handled by BackendServer itself.
package backend;

import com.google.gson.JsonObject;

import java.util.Arrays;

public final class PublishCommands {

    public static void register(BackendServer s) {
        // saveHearth: uid, message, content [, video_url, cover | images "a|b"] -> a new type "2" post
        s.register("saveHearth", p -> save(s.state(), p, false));
        // saveHearthToo: uid, message [, content (HTML), images "a|b"] -> a new type "1" post whose
        // url is a page of that HTML (BackendServer serves GET /hearths/ID.html)
        s.register("saveHearthToo", p -> save(s.state(), p, true));
    }

    private static Object save(BackendState st, JsonObject p, boolean page) {
        BackendState.Hearth h = new BackendState.Hearth();
        h.uid = BackendServer.param(p, "uid");
        if (st.user(h.uid) == null) return BackendServer.error("用户不存在");
        h.message = BackendServer.param(p, "message");
        h.content = page ? BackendServer.opt(p, "content") : BackendServer.param(p, "content");
        h.video_url = BackendServer.opt(p, "video_url");
        h.cover = BackendServer.opt(p, "cover");
        String images = BackendServer.opt(p, "images");
        if (images != null) h.images.addAll(Arrays.asList(images.split("\\|")));
        h.id = st.newId();
        h.type = page ? "1" : "2";
        if (page) h.url = "hearths/" + h.id + ".html";
        h.time = BackendState.now();
        st.hearths.add(h);
        return null;
    }
}
