// Stand-in for Minecraft 1.20.1's CraftingInventory (class_1715): the grid; each change tells its screen handler.
package net.minecraft;

public class class_1715 implements class_8566 {
    private final class_2371<class_1799> stacks;
    private final int width;
    private final int height;
    private final class_1703 handler;

    public class_1715(class_1703 handler, int width, int height) {
        this(handler, width, height, class_2371.method_10213(width * height, class_1799.field_8037));
    }

    public class_1715(class_1703 handler, int width, int height, class_2371<class_1799> stacks) {
        this.stacks = stacks;
        this.handler = handler;
        this.width = width;
        this.height = height;
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot >= stacks.size() ? class_1799.field_8037 : stacks.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // The default removal by slot calls this too, so it tells the handler, which Minecraft's
        // CraftingInventory does not do there.
        stacks.set(slot, stack);
        handler.method_7609(this);
    }

    @Override
    public void method_5431() {
    }

    @Override
    public int method_17398() {
        return width;
    }

    @Override
    public int method_17397() {
        return height;
    }

    @Override
    public void method_7683(class_1662 finder) {
        for (class_1799 stack : stacks) {
            finder.method_7404(stack);
        }
    }
}
