// Stand-in for the app's backend: its order commands (list, detail, cancel, complete, verify, pay, refund).
package backend;

public final class OrderCommands {

    public static void register(BackendServer s) {
    }
}
