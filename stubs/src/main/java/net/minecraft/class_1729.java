// Stand-in for Minecraft 1.20.1's AbstractRecipeScreenHandler (class_1729): the server's answer to a recipe book click.
package net.minecraft;

public abstract class class_1729<C extends class_1263> extends class_1703 {
    protected class_1729(int syncId) {
        super(syncId);
    }

    @SuppressWarnings("unchecked")
    public void method_17697(boolean craftAll, class_1860<?> recipe, class_3222 player) {
        new class_2955<>(this).method_12826(player, (class_1860<C>) recipe, craftAll);
    }

    public abstract void method_7654(class_1662 finder);

    public abstract int method_7653();

    public abstract int method_7656();
}
