// Stand-in for Minecraft 1.20.1's PlayerEntity (class_1657): inventory, ender chest and open screen handler
// (null while no screen is open).
package net.minecraft;

public abstract class class_1657 extends class_1297 {
    public class_1703 field_7512;
    private final class_1661 inventory = new class_1661(this);
    private final class_1730 enderChestInventory = new class_1730();

    protected class_1657(class_1937 world) {
        super(world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1730 method_7274() {
        return enderChestInventory;
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(method_37908(), stack.method_7972());
        method_37908().method_8649(item);
        return item;
    }

    public void method_7346() {
        if (field_7512 != null) {
            field_7512.method_7595(this);
        }
        // Set to null here, whereas the game returns it to the player's own inventory handler.
        field_7512 = null;
    }
}
