/*
 * Remembers only the ID of the last crafted recipe and looks it up again in the current world's
 * recipe manager each time it is needed. A repeat request goes through the client's interaction
 * manager for the open class_1714 handler. It returns false when any piece is missing or the ID no
 * longer resolves.
 */
package com.g2806.chestcrafting.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1714;
import net.minecraft.class_1860;
import net.minecraft.class_2960;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class ChestCraftingUiState {
    private static class_2960 lastCraftedRecipeId;

    private ChestCraftingUiState() {
    }

    public static void setLastCraftedRecipe(class_1860<?> recipe) {
        // A null recipe clears the remembered ID, so later repeats return false.
        lastCraftedRecipeId = recipe == null ? null : recipe.method_8114();
    }

    public static class_1860<?> getLastCraftedRecipe(class_310 client) {
        if (client == null || client.field_1687 == null || lastCraftedRecipeId == null) {
            return null;
        }
        return client.field_1687.method_8433().method_8130(lastCraftedRecipeId).orElse(null);
    }

    public static boolean tryRepeatLastCraft(class_310 client, boolean craftAll) {
        if (client == null || client.field_1761 == null || client.field_1724 == null
                || !(client.field_1724.field_7512 instanceof class_1714 handler)) {
            return false;
        }

        class_1860<?> recipe = getLastCraftedRecipe(client);
        if (recipe == null) {
            return false;
        }

        // The handler's field_7763 identifies which open screen the craft request targets.
        client.field_1761.method_2912(handler.field_7763, recipe, craftAll);
        return true;
    }
}
