// Stand-in for Minecraft 1.20.1's HandledScreen (class_465): a 176x166 background centred on the screen; a click
// on a slot goes to the server as a PICKUP click.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected final T field_2797;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        this.field_2776 = (field_22789 - field_2792) / 2;
        this.field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_1735 slot : field_2797.field_7761) {
            double x = mouseX - field_2776 - slot.field_7873;
            double y = mouseY - field_2800 - slot.field_7872;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) {
                // Minecraft sends QUICK_MOVE when shift is held and also handles drags and clicks
                // outside slots; this stub always sends PICKUP.
                method_2383(slot, slot.field_7874, button, class_1713.field_7790);
                return true;
            }
        }
        return false;
    }

    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        if (slot != null) {
            slotId = slot.field_7874;
        }
        field_22787.field_1761.method_2906(field_2797.field_7763, slotId, button, actionType, field_22787.field_1724);
    }
}
