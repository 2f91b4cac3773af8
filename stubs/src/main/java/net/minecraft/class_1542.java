// Stand-in for Minecraft 1.20.1's ItemEntity (class_1542): a stack lying on the ground.
package net.minecraft;

public class class_1542 extends class_1297 {
    private final class_1799 stack;

    public class_1542(class_1937 world, class_1799 stack) {
        super(world);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }
}
