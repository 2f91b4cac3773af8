// Stand-in for Minecraft 1.20.1's CraftingResultSlot (class_1734): taking the result uses up one of each grid
// stack; an item's recipe remainder takes its place, joins it, or goes to the player.
package net.minecraft;

public class class_1734 extends class_1735 {
    private final class_8566 field_7870;
    private final class_1657 field_7868;

    public class_1734(class_1657 player, class_8566 input, class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.field_7868 = player;
        this.field_7870 = input;
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return false;
    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        // Remainders come from each item, not from the recipe manager's remaining stacks as in
        // Minecraft, and the crafting stats and triggers Minecraft runs first are skipped.
        for (int slot = 0; slot < field_7870.method_5439(); slot++) {
            class_1799 used = field_7870.method_5438(slot);
            if (used.method_7960()) {
                continue;
            }
            class_1792 remainderItem = used.method_7909().method_7858();
            field_7870.method_5434(slot, 1);
            if (remainderItem == null) {
                continue;
            }
            class_1799 remainder = new class_1799(remainderItem, 1);
            class_1799 left = field_7870.method_5438(slot);
            if (left.method_7960()) {
                field_7870.method_5447(slot, remainder);
            } else if (class_1799.method_31577(left, remainder)) {
                left.method_7933(1);
                field_7870.method_5447(slot, left);
            } else if (!field_7868.method_31548().method_7394(remainder)) {
                field_7868.method_7328(remainder, false);
            }
        }
    }
}
