// Stand-in for the game client: its font, the integrated server when a world runs, and the network handler.
package net.minecraft;

public final class class_310 {
    private static class_310 instance;

    public final TextRenderer field_1772 = new TextRenderer();
    private final IntegratedServer server;
    private final NetworkHandler handler;

    /** The client made last is the running one. */
    public class_310(IntegratedServer server, NetworkHandler handler) {
        this.server = server;
        this.handler = handler;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Null when no world runs on this client. */
    public IntegratedServer method_1576() {
        return server;
    }

    public NetworkHandler method_1562() {
        return handler;
    }
}
