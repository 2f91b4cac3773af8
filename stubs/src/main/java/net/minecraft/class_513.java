// Stand-in for Minecraft 1.20.1's RecipeBookResults (class_513): the last clicked recipe.
package net.minecraft;

public class class_513 {
    class_1860<?> field_3125;

    public class_1860<?> method_2631() {
        return field_3125;
    }
}
