/*
 * Adds per-handler state for NearbyCrafting to class_1714: a current plan, a pending plan, a list
 * of storage pulls and a set of opened storage positions. NearbyCrafting reads and changes this
 * state through the VirtualCraftingHandlerAccess methods. After method_17399 returns, the hook
 * recomputes the virtual result. At the end of method_7609 it refreshes tracked storage visuals
 * and, for a class_3222 player, sends a storage snapshot. At the head of method_7595 it returns
 * tracked storage items.
 */
package com.g2806.chestcrafting.mixin;

import com.g2806.chestcrafting.ChestCraftingPayloads;
import com.g2806.chestcrafting.NearbyCrafting;
import com.g2806.chestcrafting.NearbyCraftingPlan;
import com.g2806.chestcrafting.VirtualCraftingHandlerAccess;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1714;
import net.minecraft.class_1731;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_8566;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1714.class)
public abstract class CraftingScreenHandlerMixin implements VirtualCraftingHandlerAccess {
	@Shadow
	@Final
	private class_3914 field_7799;

	@Shadow
	@Final
	private class_1657 field_7797;

	@Unique
	private NearbyCraftingPlan chestcrafting$plan;

	@Unique
	private NearbyCraftingPlan chestcrafting$pendingPlan;

	/**
	 * The list is final and created once per handler, and its getter returns this same list rather
	 * than a copy, so changes made through it persist on the handler; that is why no setter
	 * exists.
	 */
	@Unique
	private final List<NearbyCrafting.StoragePull> chestcrafting$storagePulls = new ArrayList<>();

	/**
	 * A HashSet, so each class_2338 position is held at most once, however often it is added.
	 */
	@Unique
	private final Set<class_2338> chestcrafting$openedStoragePositions = new HashSet<>();

	/**
	 * Static because method_17399 is static, so the handler arrives as the first parameter instead
	 * of as this.
	 */
	@Inject(method = "method_17399", at = @At("RETURN"))
	private static void chestcrafting$updateResult(
		class_1703 handler,
		class_1937 world,
		class_1657 player,
		class_8566 input,
		class_1731 result,
		CallbackInfo info
	) {
		NearbyCrafting.updateVirtualResult(handler, world, player, input, result);
	}

	@Inject(method = "method_7609", at = @At("TAIL"))
	private void chestcrafting$pushStorageSnapshot(class_1263 inventory, CallbackInfo info) {
		// The double cast through Object is needed because the mixin class is not declared a
		// subtype of class_1714, although at runtime this is the class_1714 instance.
		NearbyCrafting.refreshTrackedStorageVisuals((class_1714) (Object) this, this.field_7797);

		// Only the server side sends the nearby storage contents to the client
		if (this.field_7797 instanceof class_3222 serverPlayer) {
			ChestCraftingPayloads.sendSnapshotForContext(serverPlayer, this.field_7799);
		}
	}

	/**
	 * HEAD runs before the original method_7595 body, so pulled items go back to storage before
	 * the original closing logic runs.
	 */
	@Inject(method = "method_7595", at = @At("HEAD"))
	private void chestcrafting$returnStoragePullsOnClose(class_1657 player, CallbackInfo info) {
		NearbyCrafting.returnTrackedStorageItems((class_1714) (Object) this, player);
	}

	@Override
	public NearbyCraftingPlan chestcrafting$getPlan() {
		return this.chestcrafting$plan;
	}

	@Override
	public void chestcrafting$setPlan(NearbyCraftingPlan plan) {
		this.chestcrafting$plan = plan;
	}

	@Override
	public NearbyCraftingPlan chestcrafting$getPendingPlan() {
		return this.chestcrafting$pendingPlan;
	}

	@Override
	public void chestcrafting$setPendingPlan(NearbyCraftingPlan plan) {
		this.chestcrafting$pendingPlan = plan;
	}

	@Override
	public List<NearbyCrafting.StoragePull> chestcrafting$getStoragePulls() {
		return this.chestcrafting$storagePulls;
	}

	@Override
	public Set<class_2338> chestcrafting$getOpenedStoragePositions() {
		return this.chestcrafting$openedStoragePositions;
	}

	@Override
	public class_3914 chestcrafting$getContext() {
		return this.field_7799;
	}
}
