// Stand-in for Minecraft 1.20.1's CraftingScreen (class_479): the crafting table's screen with its recipe book.
package net.minecraft;

public class class_479 extends class_465<class_1714> {
    private final class_507 field_2880 = new class_507();

    public class_479(class_1714 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        field_2880.method_2597(field_22789, field_22790, field_22787, false, field_2797);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Minecraft offers the click to the recipe book first; this stub passes it straight to the
        // slots.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        super.method_2383(slot, slotId, button, actionType);
    }

    /** Host: the recipe book beside the grid. */
    public class_507 recipeBook() {
        return field_2880;
    }
}
