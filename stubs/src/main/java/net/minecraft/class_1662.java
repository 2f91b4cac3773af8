// Stand-in for Minecraft 1.20.1's RecipeMatcher (class_1662): counts items by raw id, and how many times one
// matching item per ingredient can be taken from them.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2IntMap;
import it.unimi.dsi.fastutil.ints.Int2IntOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntList;

public class class_1662 {
    public final Int2IntMap field_7550 = new Int2IntOpenHashMap();

    public void method_7404(class_1799 stack) {
        if (!stack.method_7960()) {
            field_7550.merge(class_1792.method_7880(stack.method_7909()), stack.method_7947(), Integer::sum);
        }
    }

    public void method_7409() {
        field_7550.clear();
    }

    public boolean method_7402(class_1860<?> recipe, IntList output) {
        return method_7406(recipe, output, 1);
    }

    /** Whether each ingredient finds {@code multiplier} of one item; output gets the chosen item ids. */
    public boolean method_7406(class_1860<?> recipe, IntList output, int multiplier) {
        Int2IntMap left = new Int2IntOpenHashMap(field_7550);
        if (output != null) {
            output.clear();
        }
        for (class_1856 ingredient : recipe.method_8117()) {
            if (ingredient.method_8103()) {
                continue;
            }
            int found = -1;
            // Each ingredient takes the first item with enough left, with no backtracking, so a
            // shared item can leave a later ingredient unmatched where the game's matching, which
            // tries other assignments, would succeed.
            for (Int2IntMap.Entry entry : left.int2IntEntrySet()) {
                if (entry.getIntValue() >= multiplier && ingredient.method_8093(method_7405(entry.getIntKey()))) {
                    found = entry.getIntKey();
                    break;
                }
            }
            if (found < 0) {
                return false;
            }
            left.put(found, left.get(found) - multiplier);
            if (output != null) {
                output.add(found);
            }
        }
        return true;
    }

    public int method_7407(class_1860<?> recipe, IntList output) {
        int most = field_7550.values().intStream().sum();
        int crafts = 0;
        while (crafts < most && method_7406(recipe, null, crafts + 1)) {
            crafts++;
        }
        if (output != null && crafts > 0) {
            method_7406(recipe, output, crafts);
        }
        return crafts;
    }

    public static class_1799 method_7405(int itemId) {
        return new class_1799(class_1792.method_7875(itemId), 1);
    }
}
