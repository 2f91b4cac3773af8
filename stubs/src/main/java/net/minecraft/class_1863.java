// Stand-in for Minecraft 1.20.1's RecipeManager (class_1863): the recipes that the host adds, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_1863 {
    private final Map<class_2960, class_1860<?>> recipes = new LinkedHashMap<>();

    /** Host: adds a recipe. */
    public void add(class_1860<?> recipe) {
        recipes.put(recipe.method_8114(), recipe);
    }

    @SuppressWarnings("unchecked")
    public <C extends class_1263, T extends class_1860<C>> List<T> method_30027(class_3956<T> type) {
        List<T> matching = new ArrayList<>();
        for (class_1860<?> recipe : recipes.values()) {
            if (recipe.method_17716() == type) {
                matching.add((T) recipe);
            }
        }
        return matching;
    }

    public Optional<? extends class_1860<?>> method_8130(class_2960 id) {
        return Optional.ofNullable(recipes.get(id));
    }

    public <C extends class_1263, T extends class_1860<C>> Optional<T> method_8132(class_3956<T> type, C inventory, class_1937 world) {
        for (T recipe : this.<C, T>method_30027(type)) {
            if (recipe.method_8115(inventory, world)) {
                return Optional.of(recipe);
            }
        }
        return Optional.empty();
    }
}
