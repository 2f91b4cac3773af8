// Stand-in for Minecraft 1.20.1's RecipeBookWidget (class_507): clicking a recipe remembers it and asks the
// server to fill the grid with it (all sets with shift).
package net.minecraft;

public class class_507 {
    private final class_513 field_3086 = new class_513();
    private class_310 field_3091;
    private class_1729<?> field_3095;

    public void method_2597(int parentWidth, int parentHeight, class_310 client, boolean narrow, class_1729<?> handler) {
        this.field_3091 = client;
        this.field_3095 = handler;
    }

    /** Host: a click on a recipe of the book. */
    public void clickRecipe(class_1860<?> recipe) {
        field_3086.field_3125 = recipe;
        field_3091.field_1761.method_2912(field_3095.field_7763, recipe, class_437.method_25442());
    }
}
