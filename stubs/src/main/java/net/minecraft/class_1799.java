// Stand-in for Minecraft 1.20.1's ItemStack (class_1799): an item and a count.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public class_1792 method_7909() {
        // Gives the stored item even for an empty stack, and null for field_8037, where the game
        // gives air for every empty stack.
        return item;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        this.count += amount;
    }

    public void method_7934(int amount) {
        this.count -= amount;
    }

    public int method_7914() {
        return item.method_7882();
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public class_1799 method_46651(int count) {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    public static boolean method_31577(class_1799 left, class_1799 right) {
        return left.item == right.item;
    }

    // The items here need no feature flags.
    public boolean method_45435(class_7699 enabledFeatures) {
        return true;
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(item.toString());
    }

    @Override
    public String toString() {
        return method_7947() + " " + (method_7960() ? "air" : item);
    }
}
