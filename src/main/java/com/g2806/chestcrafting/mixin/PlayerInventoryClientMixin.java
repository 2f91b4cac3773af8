/*
 * After class_1661.method_7387 has fed the finder, adds each non-empty stack from
 * ChestSnapshotState.current() to it, so the snapshot's items count alongside the player's own.
 */
package com.g2806.chestcrafting.mixin;

import com.g2806.chestcrafting.client.ChestSnapshotState;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1662;
import net.minecraft.class_1714;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1661.class)
public abstract class PlayerInventoryClientMixin {
	@Shadow
	@Final
	public class_1657 field_7546;

	@Inject(method = "method_7387", at = @At("TAIL"))
	private void chestcrafting$includeClientStorageSnapshot(class_1662 finder, CallbackInfo info) {
		// Only on the client while a crafting screen is open
		if (!this.field_7546.method_37908().field_9236 || !(this.field_7546.field_7512 instanceof class_1714)) {
			return;
		}

		// Empty stacks in the snapshot are skipped; if the snapshot holds none, the finder is left
		// as the original method built it.
		for (class_1799 stack : ChestSnapshotState.current()) {
			if (!stack.method_7960()) {
				finder.method_7404(stack);
			}
		}
	}
}
