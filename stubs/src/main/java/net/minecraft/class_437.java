// Stand-in for Minecraft 1.20.1's Screen (class_437): size, client and text renderer from init, its drawable
// children, and the shift flag that the host sets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 extends class_362 implements class_4068 {
    private static boolean shiftDown;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
    }

    /** Host: whether a shift key is held. */
    public static void setShiftDown(boolean down) {
        shiftDown = down;
    }

    public static boolean method_25442() {
        return shiftDown;
    }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        drawables.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364 & class_4068> T method_37063(T drawableElement) {
        drawables.add(drawableElement);
        return drawableElement;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }
}
