// Stand-in for Minecraft 1.20.1's ClickableWidget (class_339): a box on the screen, visible or not, focusable.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    private final int field_22760;
    private final int field_22761;
    protected int field_22758;
    protected int field_22759;
    public boolean field_22764 = true;
    protected boolean field_22756;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Minecraft's widget also tracks hovering and draws its own look; this stub only fills its
        // box grey.
        if (field_22764) {
            context.method_25294(field_22760, field_22761, field_22760 + field_22758, field_22761 + field_22759, 0xFF777777);
        }
    }

    @Override
    public void method_25365(boolean focused) {
        this.field_22756 = focused;
    }

    @Override
    public boolean method_25370() {
        return field_22756;
    }
}
