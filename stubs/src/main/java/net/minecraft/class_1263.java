// Stand-in for Minecraft 1.20.1's Inventory (class_1263). The stand-in's inventories share isEmpty and
// removeStack as default methods built on getStack and setStack.
package net.minecraft;

public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    default boolean method_5442() {
        for (int slot = 0; slot < method_5439(); slot++) {
            if (!method_5438(slot).method_7960()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Minecraft's Inventory leaves this abstract, and SimpleInventory's version calls markDirty
     * after taking something; this default never does.
     */
    default class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) {
            return class_1799.field_8037;
        }
        class_1799 taken = stack.method_46651(Math.min(amount, stack.method_7947()));
        stack.method_7934(taken.method_7947());
        method_5447(slot, stack.method_7960() ? class_1799.field_8037 : stack);
        return taken;
    }

    default class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    default int method_5444() {
        return 64;
    }

    default boolean method_5437(int slot, class_1799 stack) {
        return true;
    }
}
