/*
 * Brackets each call of class_1734.method_7667 with NearbyCrafting calls. Before the original body
 * runs, it consumes the player's tracked storage items and then prepares a virtual craft against
 * this slot's field_7870. When the method returns, it finishes the virtual craft.
 */
package com.g2806.chestcrafting.mixin;

import com.g2806.chestcrafting.NearbyCrafting;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_8566;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1734.class)
public abstract class CraftingResultSlotMixin {
	@Shadow
	@Final
	private class_8566 field_7870;

	@Inject(method = "method_7667", at = @At("HEAD"))
	private void chestcrafting$prepareVirtualCraft(class_1657 player, class_1799 stack, CallbackInfo info) {
		// These run at HEAD, before the original body, so the original method sees whatever this
		// consumption and preparation set up.
		NearbyCrafting.consumeTrackedStorageItemsForCraft(player);
		NearbyCrafting.prepareVirtualCraft(player, this.field_7870);
	}

	/**
	 * RETURN matches each return instruction of method_7667, so finishVirtualCraft runs on every
	 * normal exit; an exception thrown inside skips it.
	 */
	@Inject(method = "method_7667", at = @At("RETURN"))
	private void chestcrafting$finishVirtualCraft(class_1657 player, class_1799 stack, CallbackInfo info) {
		NearbyCrafting.finishVirtualCraft(player);
	}
}
