// Stand-in for the app's backend: its post commands (read a post, like, collect, comment).
package backend;

public final class HearthCommands {

    public static void register(BackendServer s) {
    }
}
