// Stands in for the WeChat and QQ sign-in SDKs: no sign-in happens here; a platform answers the
// account a test set on it, else "not signed in".
package signin;

import java.util.HashMap;
import java.util.Map;

public final class SocialSignIn {

    public static final class Account {
        public String openId, icon, nickname;
    }

    private static final Map<String, Account> accounts = new HashMap<>();

    /** Signs platform ("wx" or "qq") in as this account. */
    public static void setAccount(String platform, String openId, String icon, String nickname) {
        Account a = new Account();
        a.openId = openId;
        a.icon = icon;
        a.nickname = nickname;
        accounts.put(platform, a);
    }

    /** The account signed in on platform, or null when not signed in. */
    public static Account signIn(String platform) {
        return accounts.get(platform);
    }
}
