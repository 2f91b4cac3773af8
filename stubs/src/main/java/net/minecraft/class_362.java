// Stand-in for Minecraft 1.20.1's AbstractParentElement (class_362): the focused child.
package net.minecraft;

public abstract class class_362 implements class_4069 {
    private class_364 field_22780;

    @Override
    public class_364 method_25399() {
        return field_22780;
    }

    @Override
    public void method_25395(class_364 focused) {
        // Children's own focus flags stay unchanged here, unlike in Minecraft.
        this.field_22780 = focused;
    }

    @Override
    public void method_25365(boolean focused) {
        if (!focused) {
            method_25395(null);
        }
    }

    @Override
    public boolean method_25370() {
        return field_22780 != null;
    }
}
