/*
 * Lets code treat a class_1714 handler through this type, as ChestCraftingPayloads does by
 * casting. It exposes per-handler state: the current and pending plans, the storage pulls, the
 * opened storage positions and the handler's context.
 */
package com.g2806.chestcrafting;

import java.util.List;
import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_3914;

public interface VirtualCraftingHandlerAccess {
    NearbyCraftingPlan chestcrafting$getPlan();

    void chestcrafting$setPlan(NearbyCraftingPlan plan);

    NearbyCraftingPlan chestcrafting$getPendingPlan();

    void chestcrafting$setPendingPlan(NearbyCraftingPlan plan);

    List<NearbyCrafting.StoragePull> chestcrafting$getStoragePulls();

    Set<class_2338> chestcrafting$getOpenedStoragePositions();

    class_3914 chestcrafting$getContext();
}
