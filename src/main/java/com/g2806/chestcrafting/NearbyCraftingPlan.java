/*
 * Bundles what one nearby craft needs: the recipe, its output, the virtual input grid, the storage
 * reservations and the table position. The output, reservations and position are stored as fresh
 * copies, while the recipe and the virtual input are kept by reference.
 */
package com.g2806.chestcrafting;

import java.util.List;

import net.minecraft.class_1715;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3955;

public final class NearbyCraftingPlan {
    final class_3955 recipe;
    final class_1799 output;
    final class_1715 virtualInput;
    final List<NearbyCrafting.Reservation> reservations;
    final class_2338 tablePos;

    NearbyCraftingPlan(
            class_3955 recipe,
            class_1799 output,
            class_1715 virtualInput,
            List<NearbyCrafting.Reservation> reservations,
            class_2338 tablePos
    ) {
        this.recipe = recipe;
        this.output = output.method_7972();
        this.virtualInput = virtualInput;
        // List.copyOf gives an unmodifiable list and throws NullPointerException on a null list or
        // a null element.
        this.reservations = List.copyOf(reservations);
        this.tablePos = tablePos.method_10062();
    }

    public class_2960 getRecipeId() {
        return this.recipe.method_8114();
    }
}
