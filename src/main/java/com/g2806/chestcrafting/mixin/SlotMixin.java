/*
 * Gives NearbyCrafting a veto over class_1735.method_7674 for class_1734 slots. When
 * canTakeVirtualCraft rejects the player and that slot's input, the method returns false without
 * running its original body.
 */
package com.g2806.chestcrafting.mixin;

import com.g2806.chestcrafting.NearbyCrafting;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_8566;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1735.class)
public abstract class SlotMixin {
	@Inject(method = "method_7674", at = @At("HEAD"), cancellable = true)
	private void chestcrafting$canTakeVirtualCraft(class_1657 player, CallbackInfoReturnable<Boolean> info) {
		if ((Object) this instanceof class_1734 resultSlot) {
			class_8566 input = ((CraftingResultSlotAccessor) resultSlot).chestcrafting$getInput();

			// Only a refusal is forced; when the check passes, the original method still runs and
			// decides the result.
			if (!NearbyCrafting.canTakeVirtualCraft(player, input)) {
				info.setReturnValue(false);
			}
		}
	}
}
