// Stand-in for Minecraft 1.20.1's ServerPlayNetworkHandler (class_3244): in single player its packets reach the
// client at once; slot updates are applied to the client player's open screen handler.
package net.minecraft;

public class class_3244 {
    /** Host: the client at the other end of the connection. */
    public final class_310 client;

    public class_3244(class_3222 player, class_310 client) {
        this.client = client;
    }

    public void method_14364(class_2596<?> packet) {
        class_1703 handler = client.field_1724 == null ? null : client.field_1724.field_7512;
        if (!(packet instanceof class_2653 update) || handler == null) {
            return;
        }
        if (update.method_11452() == -1) {
            handler.method_34254(update.method_11449());
        } else if (update.method_11452() == handler.field_7763) {
            handler.method_7619(update.method_11450(), update.method_37439(), update.method_11449());
        }
    }
}
