// Stand-in for the app's backend: its account commands (login, register, sms, password reset, third-party sign-in).
package backend;

public final class AccountCommands {

    public static void register(BackendServer s) {
    }
}
