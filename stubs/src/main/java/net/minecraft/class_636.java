// Stand-in for Minecraft 1.20.1's ClientPlayerInteractionManager (class_636): the client's slot and recipe book
// clicks reach the integrated server's player directly, as their packets would, and its changes are synced back.
package net.minecraft;

public class class_636 {
    private final class_3222 serverPlayer;

    public class_636(class_3222 serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
        class_1703 handler = serverPlayer.field_7512;
        if (handler != null && handler.field_7763 == syncId) {
            handler.method_7593(slotId, button, actionType, serverPlayer);
            handler.method_7623();
        }
    }

    public void method_2912(int syncId, class_1860<?> recipe, boolean craftAll) {
        if (serverPlayer.field_7512 instanceof class_1729<?> handler && handler.field_7763 == syncId) {
            handler.method_17697(craftAll, recipe, serverPlayer);
            handler.method_7623();
        }
    }
}
