// Stand-in for Minecraft 1.20.1's CraftingResultInventory (class_1731): the result slot and the recipe behind it.
package net.minecraft;

public class class_1731 implements class_1263 {
    private class_1799 stack = class_1799.field_8037;
    private class_1860<?> lastRecipe;

    @Override
    public int method_5439() {
        return 1;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        this.stack = stack;
    }

    @Override
    public void method_5431() {
    }

    public void method_7662(class_1860<?> recipe) {
        this.lastRecipe = recipe;
    }
}
