// Stand-in for the app's backend: its user commands (profile).
package backend;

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
    }
}
