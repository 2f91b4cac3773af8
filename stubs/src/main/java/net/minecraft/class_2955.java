// Stand-in for Minecraft 1.20.1's InputSlotFiller (class_2955): fills the grid for a recipe from the player's
// inventory, one item per fillInputSlot call, or gives the grid back when the recipe can't be made.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

public class class_2955<C extends class_1263> {
    protected final class_1662 field_13347 = new class_1662();
    protected class_1661 field_13350;
    protected class_1729<C> field_13348;

    public class_2955(class_1729<C> handler) {
        this.field_13348 = handler;
    }

    public void method_12826(class_3222 player, class_1860<C> recipe, boolean craftAll) {
        field_13350 = player.method_31548();
        field_13347.method_7409();
        field_13350.method_7387(field_13347);
        field_13348.method_7654(field_13347);
        if (field_13347.method_7402(recipe, null)) {
            method_12821(recipe, craftAll);
        } else {
            method_12822();
        }
        field_13350.method_5431();
    }

    // With craftAll, as many sets as the matcher counts, up to a stack of each item.
    protected void method_12821(class_1860<C> recipe, boolean craftAll) {
        IntList items = new IntArrayList();
        int sets = craftAll ? field_13347.method_7407(recipe, items) : 1;
        if (!craftAll) {
            field_13347.method_7402(recipe, items);
        }
        for (int item : items) {
            sets = Math.min(sets, class_1662.method_7405(item).method_7914());
        }
        method_12822();
        int width = recipe instanceof class_1869 shaped ? shaped.method_8150() : field_13348.method_7653();
        int next = 0;
        for (int index = 0; index < recipe.method_8117().size(); index++) {
            if (recipe.method_8117().get(index).method_8103()) {
                continue;
            }
            class_1799 stack = class_1662.method_7405(items.getInt(next++));
            // Grid slots follow the result slot 0, row by row.
            class_1735 slot = field_13348.method_7611(1 + index % width + index / width * field_13348.method_7653());
            for (int set = 0; set < sets; set++) {
                method_12824(slot, stack);
            }
        }
    }

    protected void method_12824(class_1735 slot, class_1799 stack) {
        int index = field_13350.method_7371(stack);
        if (index == -1) {
            return;
        }
        class_1799 taken = field_13350.method_5434(index, 1);
        if (slot.method_7677().method_7960()) {
            slot.method_7673(taken);
        } else {
            slot.method_7677().method_7933(1);
        }
    }

    protected void method_12822() {
        for (int slot = 1; slot <= field_13348.method_7653() * field_13348.method_7656(); slot++) {
            class_1799 stack = field_13348.method_7611(slot).method_7677().method_7972();
            if (!stack.method_7960()) {
                field_13350.method_7394(stack);
                field_13348.method_7611(slot).method_7673(stack);
            }
        }
    }
}
