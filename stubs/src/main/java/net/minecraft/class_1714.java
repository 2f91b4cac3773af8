// Stand-in for Minecraft 1.20.1's CraftingScreenHandler (class_1714): slot 0 the result, 1-9 the grid,
// 10-36 the inventory and 37-45 the hotbar; each grid change looks the result up on the server.
package net.minecraft;

import java.util.Optional;

public class class_1714 extends class_1729<class_8566> {
    private final class_8566 field_7801;
    private final class_1731 field_7800;
    private final class_3914 field_7799;
    private final class_1657 field_7797;

    public class_1714(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, class_3914.field_17304);
    }

    public class_1714(int syncId, class_1661 playerInventory, class_3914 context) {
        super(syncId);
        this.field_7801 = new class_1715(this, 3, 3);
        this.field_7800 = new class_1731();
        this.field_7799 = context;
        this.field_7797 = playerInventory.field_7546;
        method_7621(new class_1734(field_7797, field_7801, field_7800, 0, 124, 35));
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                method_7621(new class_1735(field_7801, column + row * 3, 30 + column * 18, 17 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                method_7621(new class_1735(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            method_7621(new class_1735(playerInventory, column, 8 + column * 18, 142));
        }
    }

    protected static void method_17399(class_1703 handler, class_1937 world, class_1657 player, class_8566 input,
            class_1731 result) {
        if (world.field_9236) {
            return;
        }
        class_3222 serverPlayer = (class_3222) player;
        class_1799 output = class_1799.field_8037;
        Optional<class_3955> recipe = world.method_8433().method_8132(class_3956.field_17545, input, world);
        // There is no shouldCraftRecipe check here, so limited crafting and locked recipes don't
        // block the result as they do in the game.
        if (recipe.isPresent()) {
            result.method_7662(recipe.get());
            class_1799 crafted = recipe.get().method_8116(input, world.method_30349());
            if (crafted.method_45435(world.method_45162())) {
                output = crafted;
            }
        }
        result.method_5447(0, output);
        handler.method_34245(0, output);
        serverPlayer.field_13987.method_14364(new class_2653(handler.field_7763, handler.method_37422(), 0, output));
    }

    @Override
    public void method_7609(class_1263 inventory) {
        field_7799.method_17393((world, pos) -> method_17399(this, world, field_7797, field_7801, field_7800));
    }

    @Override
    public void method_7654(class_1662 finder) {
        field_7801.method_7683(finder);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        field_7799.method_17393((world, pos) -> method_7607(player, field_7801));
    }

    @Override
    public int method_7653() {
        return 3;
    }

    @Override
    public int method_7656() {
        return 3;
    }
}
