// Stand-in for Minecraft 1.20.1's Ingredient (class_1856): the items a recipe slot accepts.
package net.minecraft;

import java.util.Set;

public final class class_1856 {
    public static final class_1856 field_9017 = new class_1856(Set.of());
    private final Set<class_1792> items;

    private class_1856(Set<class_1792> items) {
        this.items = items;
    }

    public static class_1856 method_8091(class_1935... items) {
        Set<class_1792> set = new java.util.LinkedHashSet<>();
        for (class_1935 item : items) {
            set.add(item.method_8389());
        }
        return new class_1856(set);
    }

    /**
     * A null stack throws here; Minecraft's Ingredient returns false for it.
     */
    public boolean method_8093(class_1799 stack) {
        return items.isEmpty() ? stack.method_7960() : !stack.method_7960() && items.contains(stack.method_7909());
    }

    public boolean method_8103() {
        return items.isEmpty();
    }
}
