// Stand-in for the app's backend: its publishing commands (saveHearth, saveHearthToo); uploads are handled by BackendServer itself.
package backend;

public final class PublishCommands {

    public static void register(BackendServer s) {
    }
}
