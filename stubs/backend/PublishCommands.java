// Stand-in for the app's backend: its publishing commands (saveHearth, saveHearthToo); uploads are handled by BackendServer itself.
package backend;

import com.google.gson.JsonObject;

import java.util.Arrays;

public final class PublishCommands {

    public static void register(BackendServer s) {
        // saveHearth: uid, message, content [, video_url, cover | images "a|b"] -> a new type "2" post
        s.register("saveHearth", p -> save(s.state(), p));
        // saveHearthToo: uid, message, content (HTML) [, images "a|b"] -> a new type "2" post
        s.register("saveHearthToo", p -> save(s.state(), p));
    }

    private static Object save(BackendState st, JsonObject p) {
        BackendState.Hearth h = new BackendState.Hearth();
        h.uid = BackendServer.param(p, "uid");
        if (st.user(h.uid) == null) return BackendServer.error("用户不存在");
        h.message = BackendServer.param(p, "message");
        h.content = BackendServer.param(p, "content");
        h.video_url = BackendServer.opt(p, "video_url");
        h.cover = BackendServer.opt(p, "cover");
        String images = BackendServer.opt(p, "images");
        if (images != null) h.images.addAll(Arrays.asList(images.split("\\|")));
        h.id = st.newId();
        h.type = "2";
        h.time = BackendState.now();
        st.hearths.add(h);
        return null;
    }
}
