// Stand-in for Minecraft 1.20.1's ShapedRecipe (class_1869): a pattern found at any offset of the grid, or mirrored.
package net.minecraft;

public class class_1869 implements class_3955 {
    private final class_2960 id;
    private final int width;
    private final int height;
    private final class_2371<class_1856> ingredients;
    private final class_1799 output;

    public class_1869(class_2960 id, int width, int height, class_2371<class_1856> ingredients, class_1799 output) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.output = output;
    }

    @Override
    public boolean method_8115(class_8566 inventory, class_1937 world) {
        for (int offsetX = 0; offsetX <= inventory.method_17398() - width; offsetX++) {
            for (int offsetY = 0; offsetY <= inventory.method_17397() - height; offsetY++) {
                if (matchesPattern(inventory, offsetX, offsetY, true) || matchesPattern(inventory, offsetX, offsetY, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesPattern(class_8566 inventory, int offsetX, int offsetY, boolean mirrored) {
        for (int x = 0; x < inventory.method_17398(); x++) {
            for (int y = 0; y < inventory.method_17397(); y++) {
                int patternX = x - offsetX;
                int patternY = y - offsetY;
                class_1856 ingredient = class_1856.field_9017;
                if (patternX >= 0 && patternY >= 0 && patternX < width && patternY < height) {
                    ingredient = ingredients.get((mirrored ? width - patternX - 1 : patternX) + patternY * width);
                }
                if (!ingredient.method_8093(inventory.method_5438(x + y * inventory.method_17398()))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public class_1799 method_8116(class_8566 inventory, class_5455 registryManager) {
        return output.method_7972();
    }

    @Override
    public boolean method_8113(int width, int height) {
        return width >= this.width && height >= this.height;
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
        return ingredients;
    }

    public int method_8150() {
        return width;
    }

    public int method_8158() {
        return height;
    }
}
