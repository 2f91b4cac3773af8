// Stand-in for Minecraft 1.20.1's Recipe (class_1860).
package net.minecraft;

public interface class_1860<C extends class_1263> {
    boolean method_8115(C inventory, class_1937 world);

    class_1799 method_8116(C inventory, class_5455 registryManager);

    boolean method_8113(int width, int height);

    class_1799 method_8110(class_5455 registryManager);

    class_2960 method_8114();

    class_2371<class_1856> method_8117();

    class_3956<?> method_17716();

    // What each input slot leaves behind: its item's recipe remainder.
    default class_2371<class_1799> method_8111(C inventory) {
        class_2371<class_1799> remainders = class_2371.method_10213(inventory.method_5439(), class_1799.field_8037);
        for (int slot = 0; slot < remainders.size(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960() && stack.method_7909().method_7857()) {
                remainders.set(slot, new class_1799(stack.method_7909().method_7858(), 1));
            }
        }
        return remainders;
    }
}
