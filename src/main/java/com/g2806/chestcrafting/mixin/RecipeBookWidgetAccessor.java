/*
 * Generates a getter for the private field_3086 of class_507, typed as class_513, for use by code
 * outside the mixin.
 */
package com.g2806.chestcrafting.mixin;

import net.minecraft.class_507;
import net.minecraft.class_513;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_507.class)
public interface RecipeBookWidgetAccessor {
	@Accessor("field_3086")
	class_513 chestcrafting$getRecipesArea();
}
