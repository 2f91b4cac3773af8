// Stand-in for Minecraft 1.20.1's ShapelessRecipe (class_1867): its ingredients in any order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1867 implements class_3955 {
    private final class_2960 id;
    private final class_1799 output;
    private final class_2371<class_1856> input;

    public class_1867(class_2960 id, class_1799 output, class_2371<class_1856> input) {
        this.id = id;
        this.output = output;
        this.input = input;
    }

    @Override
    public boolean method_8115(class_8566 inventory, class_1937 world) {
        List<class_1799> stacks = new ArrayList<>();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (!inventory.method_5438(slot).method_7960()) {
                stacks.add(inventory.method_5438(slot));
            }
        }
        return stacks.size() == input.size() && assign(stacks, 0, new boolean[input.size()]);
    }

    private boolean assign(List<class_1799> stacks, int index, boolean[] used) {
        if (index == stacks.size()) {
            return true;
        }
        for (int ingredient = 0; ingredient < input.size(); ingredient++) {
            if (!used[ingredient] && input.get(ingredient).method_8093(stacks.get(index))) {
                used[ingredient] = true;
                if (assign(stacks, index + 1, used)) {
                    return true;
                }
                used[ingredient] = false;
            }
        }
        return false;
    }

    @Override
    public class_1799 method_8116(class_8566 inventory, class_5455 registryManager) {
        return output.method_7972();
    }

    @Override
    public boolean method_8113(int width, int height) {
        return width * height >= input.size();
    }

    @Override
    public class_1799 method_8110(class_5455 registryManager) {
        return output;
    }

    @Override
    public class_2960 method_8114() {
        return id;
    }

    @Override
    public class_2371<class_1856> method_8117() {
        return input;
    }
}
