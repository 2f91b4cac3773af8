/*
 * Lets NearbyCrafting take part when class_2955 fills slots. Before method_12824, it tries to fill
 * the slot from nearby storage; if that succeeds, the original is cancelled so the slot is not
 * filled a second time. Before method_12822, it returns the tracked storage items for the player
 * that owns field_13350.
 */
package com.g2806.chestcrafting.mixin;

import com.g2806.chestcrafting.NearbyCrafting;

import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1729;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2955;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2955.class)
public abstract class InputSlotFillerMixin<C extends class_1263> {
	@Shadow
	protected class_1661 field_13350;

	@Shadow
	protected class_1729<C> field_13348;

	@Inject(method = "method_12824", at = @At("HEAD"), cancellable = true)
	private void chestcrafting$pullFromNearbyStorage(class_1735 slot, class_1799 stack, CallbackInfo info) {
		// Both shadowed fields are null-checked first; if either is null, or the storage fill
		// reports false, the original method runs unchanged.
		if (this.field_13350 != null && this.field_13348 != null
			&& NearbyCrafting.fillInputSlotFromStorage(this.field_13350, this.field_13348, slot, stack)) {
			info.cancel();
		}
	}

	// Items pulled from storage go back there before vanilla returns the grid to the inventory
	@Inject(method = "method_12822", at = @At("HEAD"))
	private void chestcrafting$returnStoragePullsBeforeVanillaInputs(CallbackInfo info) {
		if (this.field_13350 != null && this.field_13348 != null) {
			NearbyCrafting.returnTrackedStorageItems(this.field_13348, this.field_13350.field_7546);
		}
	}
}
