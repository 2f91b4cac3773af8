/*
 * At the end of class_1661.method_7387, passes the owning player and the same finder to
 * NearbyCrafting.populateStorageRecipeFinder. Unlike PlayerInventoryClientMixin, this hook checks
 * neither the side nor the open handler before making the call.
 */
package com.g2806.chestcrafting.mixin;

import com.g2806.chestcrafting.NearbyCrafting;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1662;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1661.class)
public abstract class PlayerInventoryMixin {
	@Shadow
	@Final
	public class_1657 field_7546;

	@Inject(method = "method_7387", at = @At("TAIL"))
	private void chestcrafting$includeNearbyStorage(class_1662 finder, CallbackInfo info) {
		NearbyCrafting.populateStorageRecipeFinder(this.field_7546, finder);
	}
}
