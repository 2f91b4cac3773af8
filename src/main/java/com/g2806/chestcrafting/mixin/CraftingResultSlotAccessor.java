/*
 * Generates a getter for the private field_7870 of class_1734, so code outside the mixin, such as
 * SlotMixin, can read that input.
 */
package com.g2806.chestcrafting.mixin;

import net.minecraft.class_1734;
import net.minecraft.class_8566;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1734.class)
public interface CraftingResultSlotAccessor {
	@Accessor("field_7870")
	class_8566 chestcrafting$getInput();
}
