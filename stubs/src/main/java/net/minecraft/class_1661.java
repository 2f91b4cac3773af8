// Stand-in for Minecraft 1.20.1's PlayerInventory (class_1661): the 36 main slots (0-8 the hotbar).
package net.minecraft;

/**
 * Main slots only; Minecraft's PlayerInventory adds armor and offhand slots, size 41.
 */
public class class_1661 implements class_1263 {
    public static final int field_30638 = 36;
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(field_30638, class_1799.field_8037);
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    @Override
    public int method_5439() {
        return field_7547.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return field_7547.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        field_7547.set(slot, stack);
    }

    @Override
    public void method_5431() {
    }

    public int method_7371(class_1799 stack) {
        for (int slot = 0; slot < field_7547.size(); slot++) {
            if (!field_7547.get(slot).method_7960() && class_1799.method_31577(stack, field_7547.get(slot))) {
                return slot;
            }
        }
        return -1;
    }

    public void method_7387(class_1662 finder) {
        for (class_1799 stack : field_7547) {
            finder.method_7404(stack);
        }
    }

    /** Merges into stacks of the same item, then fills empty slots; true when all of it went in. */
    public boolean method_7394(class_1799 stack) {
        // Merges in slot order; Minecraft tries the selected hotbar slot and the offhand first,
        // and in creative mode discards what does not fit.
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int slot = 0; slot < field_7547.size() && !stack.method_7960(); slot++) {
                class_1799 existing = field_7547.get(slot);
                if (pass == 1 && existing.method_7960()) {
                    field_7547.set(slot, stack.method_7972());
                    stack.method_7939(0);
                } else if (pass == 0 && !existing.method_7960() && class_1799.method_31577(existing, stack)) {
                    int moved = Math.min(stack.method_7947(), existing.method_7914() - existing.method_7947());
                    existing.method_7933(moved);
                    stack.method_7934(moved);
                }
            }
        }
        return stack.method_7960();
    }

    public void method_7398(class_1799 stack) {
        if (!method_7394(stack)) {
            field_7546.method_7328(stack, false);
        }
    }
}
