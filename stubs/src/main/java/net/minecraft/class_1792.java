// Stand-in for Minecraft 1.20.1's Item (class_1792): an id, a max stack count and an optional recipe
// remainder (a milk bucket leaves a bucket); items are numbered in the order they are made.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1792 implements class_1935 {
    private static final List<class_1792> REGISTRY = new ArrayList<>();
    private final String id;
    private final int maxCount;
    private final class_1792 recipeRemainder;

    public class_1792(String id, int maxCount, class_1792 recipeRemainder) {
        this.id = id;
        this.maxCount = maxCount;
        this.recipeRemainder = recipeRemainder;
        synchronized (REGISTRY) {
            REGISTRY.add(this);
        }
    }

    public static int method_7880(class_1792 item) {
        return REGISTRY.indexOf(item);
    }

    /**
     * An unknown id throws here; the real registry gives its default item.
     */
    public static class_1792 method_7875(int id) {
        return REGISTRY.get(id);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int method_7882() {
        return maxCount;
    }

    public class_1792 method_7858() {
        return recipeRemainder;
    }

    public boolean method_7857() {
        return recipeRemainder != null;
    }

    @Override
    public String toString() {
        return id;
    }
}
