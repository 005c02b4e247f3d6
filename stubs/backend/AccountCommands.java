// Stand-in for the app's backend: its account commands (login, register, sms, password reset, third-party sign-in).
package backend;

import com.google.gson.JsonObject;

import static backend.BackendServer.error;
import static backend.BackendServer.opt;
import static backend.BackendServer.param;

public final class AccountCommands {

    /** Passwords are hex MD5; an account answer is uid, rongYunToken (the IM signature) and type. */
    public static void register(BackendServer s) {
        BackendState st = s.state();
        // phone -> state "0" when the phone is free, "1" when taken
        s.register("checkPhone", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("state", st.userByPhone(param(p, "phone")) == null ? "0" : "1");
            return o;
        });
        // phone -> code (6 digits), kept for the phone until used
        s.register("sendSms", p -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", String.format("%06d", (int) (Math.random() * 1000000)));
            st.smsCodes.put(param(p, "phone"), o.get("code").getAsString());
            return o;
        });
        // phone, code, password [, loginType "wx"/"qq", openId, icon, nickname] -> account
        s.register("userRegist", p -> {
            String phone = param(p, "phone");
            if (st.userByPhone(phone) != null) return error("该手机号已注册");
            useCode(st, phone, p);
            BackendState.User u = new BackendState.User();
            u.uid = st.newId();
            u.phone = phone;
            u.password = param(p, "password");
            u.token = "sig-user-" + u.uid;
            u.type = "1";
            u.icon = opt(p, "icon");
            u.nickname = opt(p, "nickname");
            if ("wx".equals(opt(p, "loginType"))) u.wxOpenId = opt(p, "openId");
            if ("qq".equals(opt(p, "loginType"))) u.qqOpenId = opt(p, "openId");
            st.users.add(u);
            return account(u);
        });
        // phone, password -> account
        s.register("userLogin", p -> {
            BackendState.User u = st.userByPhone(param(p, "phone"));
            return u != null && u.password.equals(param(p, "password")) ? account(u) : error("手机号或密码错误");
        });
        // loginType "wx"/"qq", openId -> account of the user bound to it, else no uid
        s.register("thirdLogin", p -> {
            boolean wx = "wx".equals(param(p, "loginType"));
            String openId = param(p, "openId");
            for (BackendState.User u : st.users) {
                if (openId.equals(wx ? u.wxOpenId : u.qqOpenId)) return account(u);
            }
            return null;
        });
        // phone, code, password -> the user's new password
        s.register("resetPassword", p -> {
            BackendState.User u = st.userByPhone(param(p, "phone"));
            if (u == null) return error("该手机号未注册");
            useCode(st, u.phone, p);
            u.password = param(p, "password");
            return null;
        });
    }

    /** Checks the code sent to phone and uses it up. */
    private static void useCode(BackendState st, String phone, JsonObject p) {
        if (!param(p, "code").equals(st.smsCodes.get(phone))) throw new BackendServer.BadInput("验证码错误");
        st.smsCodes.remove(phone);
    }

    private static JsonObject account(BackendState.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("rongYunToken", u.token);
        o.addProperty("type", u.type);
        return o;
    }
}
