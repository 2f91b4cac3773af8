/*
 * Adds a side panel to the class_479 screen that shows how many times a recipe can be crafted,
 * which item sources it would use, and the result item, plus a hand-drawn "Again" button that
 * repeats the last craft through ChestCraftingUiState. The recipe shown is the recipe-book
 * selection if there is one, then the recipe matching the live 3x3 grid, then the last crafted
 * recipe. The render hook and the click hook each rebuild the same layout from the screen width,
 * the container position and the window GUI scale, so the drawn button and its hit area line up. A
 * slot click is checked for a finished craft, and a match stores the recipe so the Again button
 * can repeat it later. Craft counts combine the player inventory, the grid stacks and the
 * ChestSnapshotState stacks in different mixes, which decides the source label.
 */
package com.g2806.chestcrafting.mixin;

import com.g2806.chestcrafting.client.ChestCraftingUiState;
import com.g2806.chestcrafting.client.ChestSnapshotState;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1662;
import net.minecraft.class_1713;
import net.minecraft.class_1714;
import net.minecraft.class_1715;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1860;
import net.minecraft.class_2371;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3956;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_479;
import net.minecraft.class_507;
import net.minecraft.class_513;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_479.class)
public abstract class CraftingScreenMixin extends class_465<class_1714> {
    /**
     * Shadowed from the target class. getSelectedRecipe casts it to RecipeBookWidgetAccessor to
     * reach the recipe results area.
     */
    @Shadow @Final private class_507 field_2880;
    /**
     * Labels come in full, compact and mini sets. Panel sizing measures the widest sample of a
     * set, so changing one of these strings can change the panel width.
     */
    @Unique private static final class_2561 CHESTCRAFTING_AGAIN_TEXT = class_2561.method_43470("Again (craft 1)");
    @Unique private static final class_2561 CHESTCRAFTING_AGAIN_COMPACT_TEXT = class_2561.method_43470("Again");
    @Unique private static final class_2561 CHESTCRAFTING_SOURCE_UNKNOWN_TEXT = class_2561.method_43470("Using: --");
    @Unique private static final class_2561 CHESTCRAFTING_SOURCE_INVENTORY_TEXT = class_2561.method_43470("Using: Inventory");
    @Unique private static final class_2561 CHESTCRAFTING_SOURCE_NEARBY_ONLY_TEXT = class_2561.method_43470("Using: Nearby");
    @Unique private static final class_2561 CHESTCRAFTING_SOURCE_BOTH_TEXT = class_2561.method_43470("Using: Inventory + Nearby");
    @Unique private static final class_2561 CHESTCRAFTING_SOURCE_UNKNOWN_COMPACT_TEXT = class_2561.method_43470("--");
    @Unique private static final class_2561 CHESTCRAFTING_SOURCE_INVENTORY_COMPACT_TEXT = class_2561.method_43470("Inventory");
    @Unique private static final class_2561 CHESTCRAFTING_SOURCE_NEARBY_ONLY_COMPACT_TEXT = class_2561.method_43470("Nearby");
    @Unique private static final class_2561 CHESTCRAFTING_SOURCE_BOTH_COMPACT_TEXT = class_2561.method_43470("Inv + Nearby");
    @Unique private static final class_2561 CHESTCRAFTING_SOURCE_UNKNOWN_MINI_TEXT = class_2561.method_43470("--");
    @Unique private static final class_2561 CHESTCRAFTING_SOURCE_INVENTORY_MINI_TEXT = class_2561.method_43470("Inv");
    @Unique private static final class_2561 CHESTCRAFTING_SOURCE_NEARBY_ONLY_MINI_TEXT = class_2561.method_43470("Near");
    @Unique private static final class_2561 CHESTCRAFTING_SOURCE_BOTH_MINI_TEXT = class_2561.method_43470("Inv+Near");
    /**
     * Source usage codes produced by getSourceUsage and matched by getSourceTextForUsage. Any
     * value outside 1 to 3 falls through to the "--" text.
     */
    @Unique private static final int CHESTCRAFTING_SOURCE_USAGE_UNKNOWN = 0;
    @Unique private static final int CHESTCRAFTING_SOURCE_USAGE_INVENTORY = 1;
    @Unique private static final int CHESTCRAFTING_SOURCE_USAGE_NEARBY = 2;
    @Unique private static final int CHESTCRAFTING_SOURCE_USAGE_BOTH = 3;
    @Unique private static final class_2561 CHESTCRAFTING_SHIFT_HINT_LINE_ONE = class_2561.method_43470("Shift + Again");
    @Unique private static final class_2561 CHESTCRAFTING_SHIFT_HINT_LINE_TWO = class_2561.method_43470("-> craft all");
    /**
     * These two texts are only measured, in getFullPanelWidth and getPanelWidth, to size the
     * panel. They are never drawn.
     */
    @Unique private static final class_2561 CHESTCRAFTING_MAX_CRAFT_SAMPLE_TEXT = class_2561.method_43470("Max craft: 999");
    @Unique private static final class_2561 CHESTCRAFTING_MAX_CRAFT_COMPACT_SAMPLE_TEXT = class_2561.method_43470("Max: 999");
    @Unique private static final int CHESTCRAFTING_PANEL_MIN_WIDTH = 152;
    @Unique private static final int CHESTCRAFTING_COMPACT_PANEL_MIN_WIDTH = 86;
    @Unique private static final int CHESTCRAFTING_MINI_PANEL_MIN_WIDTH = 64;
    /**
     * Fixed panel height. The button top sits at PANEL_HEIGHT + SECTION_GAP = 58 local units below
     * the panel origin.
     */
    @Unique private static final int CHESTCRAFTING_PANEL_HEIGHT = 52;
    @Unique private static final int CHESTCRAFTING_BUTTON_WIDTH = 98;
    @Unique private static final int CHESTCRAFTING_COMPACT_BUTTON_WIDTH = 74;
    @Unique private static final int CHESTCRAFTING_MINI_BUTTON_WIDTH = 58;
    @Unique private static final int CHESTCRAFTING_BUTTON_HEIGHT = 20;
    @Unique private static final int CHESTCRAFTING_RESULT_SLOT_SIZE = 24;
    @Unique private static final int CHESTCRAFTING_PANEL_GAP = 2;
    @Unique private static final int CHESTCRAFTING_SECTION_GAP = 6;
    @Unique private static final int CHESTCRAFTING_HINT_GAP = 4;
    @Unique private static final int CHESTCRAFTING_SCREEN_MARGIN = 8;
    @Unique private static final int CHESTCRAFTING_PANEL_PADDING = 8;
    /**
     * A window GUI scale above this forces the compact layout and shrinks the panel by 3 /
     * windowScale. For example, a window scale of 4 gives 0.75.
     */
    @Unique private static final float CHESTCRAFTING_FORCED_GUI_SCALE = 3.0F;
    /**
     * showCustomUi turns off both drawing and click handling when the computed scale falls below
     * this.
     */
    @Unique private static final float CHESTCRAFTING_MIN_RENDER_SCALE = 0.55F;
    /**
     * Widget registered in the initUi hook. updateButtonState sets its field_22764 to false on
     * every call.
     */
    @Unique private class_4185 chestcrafting$repeatButton;

    /**
     * Needed only so the class compiles as a subclass of class_465. Mixin merges this class into
     * the target, so this constructor never builds anything itself.
     */
    private CraftingScreenMixin(class_1714 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    /**
     * Runs after method_25426 finishes. The widget gets the full-size label at position 0,0. When
     * pressed, it calls tryRepeatLastCraft with the boolean from class_437.method_25442, the same
     * call the click hook makes.
     */
    @Inject(method = "method_25426", at = @At("TAIL"))
    private void chestcrafting$initUi(CallbackInfo info) {
        this.chestcrafting$repeatButton = this.method_37063(class_4185.method_46430(
                CHESTCRAFTING_AGAIN_TEXT,
                button -> ChestCraftingUiState.tryRepeatLastCraft(this.field_22787, class_437.method_25442())
        ).method_46434(0, 0, CHESTCRAFTING_BUTTON_WIDTH, CHESTCRAFTING_BUTTON_HEIGHT).method_46431());
        this.chestcrafting$repeatButton.field_22764 = true;
        this.chestcrafting$updateButtonState();
    }

    /**
     * Runs after method_25394 on every frame, so the panel is painted after the screen's own
     * content.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void chestcrafting$renderCraftingInfo(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo info) {
        // Called before the visibility check, so the widget flag is reset even on frames that draw
        // no panel.
        this.chestcrafting$updateButtonState();

        if (!this.chestcrafting$showCustomUi()) {
            return;
        }

        // displayRecipe can still be null after all three fallbacks. The grey count text, the "--"
        // source text and the empty output below all cover that case.
        class_1860<?> selectedRecipe = this.chestcrafting$getSelectedRecipe();
        class_1860<?> displayRecipe = selectedRecipe != null ? selectedRecipe : this.chestcrafting$getCurrentGridRecipe();
        if (displayRecipe == null) {
            displayRecipe = ChestCraftingUiState.getLastCraftedRecipe(this.field_22787);
        }

        // Counts crafts from inventory, nearby storage and grid together. getCraftableCount
        // returns 0 when displayRecipe is null.
        int maxCrafts = this.chestcrafting$getCraftableCount(displayRecipe);
        // The click hook recomputes compact, scale, origin and widths in exactly the same way. If
        // the two drift apart, the clickable area no longer matches the drawn button.
        boolean compact = this.chestcrafting$useScaledCompactLayout();
        float scale = this.chestcrafting$getCustomUiScale(compact);
        int originX = this.chestcrafting$getScaledLayoutX(compact, scale);
        int originY = this.chestcrafting$getScaledLayoutY();
        int panelWidth = this.chestcrafting$getUnscaledPanelWidth(compact);
        // The compact layout uses the mini strings (Inv, Near, Inv+Near), not the compact set. The
        // full branch passes compact=false. A non-compact layout needs at least the full panel
        // width of right space, and isMiniRightLayout needs less than 86, so the full strings
        // always result there.
        class_2561 sourceText = compact ? this.chestcrafting$getMiniSourceText(displayRecipe, maxCrafts)
                : this.chestcrafting$getSourceText(displayRecipe, maxCrafts, false);
        boolean canRepeat = this.chestcrafting$canRepeatCraft();
        // Stays the empty stack when there is no recipe, client or world. An empty output skips
        // the result slot and the tooltip.
        class_1799 output = class_1799.field_8037;
        if (displayRecipe != null && this.field_22787 != null && this.field_22787.field_1687 != null) {
            output = displayRecipe.method_8110(this.field_22787.field_1687.method_30349());
        }

        // Everything below is drawn in panel-local coordinates, scaled to fit the space right of the screen.
        context.method_51448().method_22903();
        context.method_51448().method_46416(originX, originY, 0.0F);
        // Scale is applied after the translate, so originX and originY are in screen units and
        // every later coordinate is multiplied by scale. For example, local x 120 at scale 0.75
        // lands 90 units right of originX.
        context.method_51448().method_22905(scale, scale, 1.0F);

        this.chestcrafting$drawVanillaPanel(context, 0, 0, panelWidth, CHESTCRAFTING_PANEL_HEIGHT);

        // Only the full layout draws craftCountText. The compact layout draws "Max" and the number
        // on two separate lines.
        String craftCountText = displayRecipe == null
                ? (compact ? "Max: --" : "Max craft: --")
                : (compact ? "Max: " : "Max craft: ") + maxCrafts;

        // Grey 0x6B6B6B marks the no-recipe state, and the darker 0x3F3F3F marks a live count.
        if (compact) {
            context.method_51439(this.field_22793, class_2561.method_43470("Max"), 5, 6,
                    displayRecipe == null ? 0x6B6B6B : 0x3F3F3F, false);
            context.method_51433(this.field_22793, displayRecipe == null ? "--" : Integer.toString(maxCrafts), 5, 18,
                    displayRecipe == null ? 0x6B6B6B : 0x3F3F3F, false);
            context.method_51439(this.field_22793, sourceText, 5, 34, 0x5F5F5F, false);
        } else {
            context.method_51433(this.field_22793, craftCountText, 8, 8, displayRecipe == null ? 0x6B6B6B : 0x3F3F3F,
                    false);
            context.method_51439(this.field_22793, sourceText, 8, 31, 0x5F5F5F, false);
        }

        // The result slot is pinned to the panel's right edge. A 152 wide full panel gives 152 -
        // 24 - 8 = 120; the compact panel gives 86 - 24 - 5 = 57.
        int slotX = panelWidth - CHESTCRAFTING_RESULT_SLOT_SIZE - (compact ? 5 : 8);
        int slotY = compact ? 6 : 8;

        // The slot frame, the item and its overlay are drawn only for a non-empty output. The
        // tooltip check after the pop uses the same test.
        if (!output.method_7960()) {
            this.chestcrafting$drawResultSlot(context, slotX, slotY);
            context.method_51427(output, slotX + 4, slotY + 4);
            context.method_51431(this.field_22793, output, slotX + 4, slotY + 4);
        }

        // The button is centered under the panel. Full: (152 - 98) / 2 = 27; compact: (86 - 74) /
        // 2 = 6; the top is at 52 + 6 = 58 in both layouts.
        int buttonWidth = this.chestcrafting$getUnscaledButtonWidth(compact);
        int buttonX = (panelWidth - buttonWidth) / 2;
        int buttonY = CHESTCRAFTING_PANEL_HEIGHT + CHESTCRAFTING_SECTION_GAP;
        // The button is drawn by hand rather than by the registered widget, so it scales with the
        // panel. canRepeat switches it to the dull colors.
        this.chestcrafting$drawScaledButton(context, buttonX, buttonY, buttonWidth, CHESTCRAFTING_BUTTON_HEIGHT,
                compact ? CHESTCRAFTING_AGAIN_COMPACT_TEXT : CHESTCRAFTING_AGAIN_TEXT, canRepeat);

        // The two-line shift hint appears only in the full layout. Its second line sits one font
        // line below the first.
        if (!compact) {
            int hintY = buttonY + CHESTCRAFTING_BUTTON_HEIGHT + CHESTCRAFTING_HINT_GAP;
            context.method_51439(this.field_22793, CHESTCRAFTING_SHIFT_HINT_LINE_ONE,
                    this.chestcrafting$getCenteredLocalTextX(CHESTCRAFTING_SHIFT_HINT_LINE_ONE, panelWidth), hintY,
                    0xFFFFFF, true);
            context.method_51439(this.field_22793, CHESTCRAFTING_SHIFT_HINT_LINE_TWO,
                    this.chestcrafting$getCenteredLocalTextX(CHESTCRAFTING_SHIFT_HINT_LINE_TWO, panelWidth),
                    hintY + this.chestcrafting$getLineHeight(), 0xFFFFFF, true);
        }

        // The tooltip is drawn after the pop, in screen space at the real mouse position. The
        // hover test maps the mouse back into panel space to match the scaled slot.
        context.method_51448().method_22909();
        if (!output.method_7960() && this.chestcrafting$isScaledSlotHovered(mouseX, mouseY, originX, originY, scale, slotX,
                slotY)) {
            context.method_51438(this.field_22793, output.method_7964(), mouseX, mouseY);
        }
    }

    /**
     * Runs before method_25402 handles the press. Only mouse button 0 counts, and only when a
     * repeat is possible and the panel is shown. A hit on the drawn button repeats the craft, and
     * setReturnValue(true) cancels the original handler so the click goes no further. A miss
     * returns without touching info, so the screen handles it as usual.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void chestcrafting$clickScaledRepeatButton(double mouseX, double mouseY, int button,
            CallbackInfoReturnable<Boolean> info) {
        if (button != 0) {
            return;
        }

        if (!this.chestcrafting$canRepeatCraft() || !this.chestcrafting$showCustomUi()) {
            return;
        }

        // Mirrors the layout math of the render hook. The button spans local x from (panelWidth -
        // buttonWidth) / 2 and local y from 58, 20 units tall.
        boolean compact = this.chestcrafting$useScaledCompactLayout();
        float scale = this.chestcrafting$getCustomUiScale(compact);
        int originX = this.chestcrafting$getScaledLayoutX(compact, scale);
        int originY = this.chestcrafting$getScaledLayoutY();
        int panelWidth = this.chestcrafting$getUnscaledPanelWidth(compact);
        int buttonWidth = this.chestcrafting$getUnscaledButtonWidth(compact);
        int buttonX = (panelWidth - buttonWidth) / 2;
        int buttonY = CHESTCRAFTING_PANEL_HEIGHT + CHESTCRAFTING_SECTION_GAP;
        if (this.chestcrafting$isScaledAreaHovered(mouseX, mouseY, originX, originY, scale, buttonX, buttonY, buttonWidth,
                CHESTCRAFTING_BUTTON_HEIGHT)) {
            ChestCraftingUiState.tryRepeatLastCraft(this.field_22787, class_437.method_25442());
            info.setReturnValue(true);
        }
    }

    /**
     * Runs before method_2383 handles a slot click, so the grid still holds its ingredients when
     * it is looked up. Only a non-null slot with field_7874 of 0 and method_7681 true passes. If
     * the grid matches no recipe, the recipe-book selection is used when its output matches the
     * clicked slot's stack by method_31577. The result, possibly null, replaces the stored last
     * crafted recipe.
     */
    @Inject(method = "method_2383", at = @At("HEAD"))
    private void chestcrafting$rememberCraftedRecipe(class_1735 slot, int slotId, int button, class_1713 actionType, CallbackInfo info) {
        if (slot == null || slot.field_7874 != 0 || !slot.method_7681()) {
            return;
        }

        class_1860<?> recipe = this.chestcrafting$getCurrentGridRecipe();
        class_1860<?> selectedRecipe = this.chestcrafting$getSelectedRecipe();
        if (recipe == null && selectedRecipe != null && class_1799.method_31577(
                selectedRecipe.method_8110(this.field_22787.field_1687.method_30349()), slot.method_7677())) {
            recipe = selectedRecipe;
        }
        ChestCraftingUiState.setLastCraftedRecipe(recipe);
    }

    /**
     * Called from the initUi hook and on every render, and forces the widget's field_22764 to
     * false each time. The null check covers calls made before the widget has been stored.
     */
    @Unique
    private void chestcrafting$updateButtonState() {
        if (this.chestcrafting$repeatButton == null) {
            return;
        }
        this.chestcrafting$repeatButton.field_22764 = false;
    }

    /**
     * Compact when the right-hand space can't hold the full panel width, or when the window GUI
     * scale is above 3. For example, a right space of 142 against a full width of 152 gives
     * compact.
     */
    @Unique
    private boolean chestcrafting$useScaledCompactLayout() {
        return this.chestcrafting$getRightSpace() < this.chestcrafting$getFullPanelWidth()
                || this.chestcrafting$getWindowGuiScale() > CHESTCRAFTING_FORCED_GUI_SCALE;
    }

    /**
     * Worked example: a window scale of 4 gives 0.75, so a 152 wide panel needs 114 units. With
     * only 100 units of right space, the scale drops to 100 / 152 ≈ 0.66. A right space of 0 gives
     * scale 0, which showCustomUi rejects.
     */
    @Unique
    private float chestcrafting$getCustomUiScale(boolean compact) {
        // Shrink to counter GUI scales above 3, then further if the panel still doesn't fit.
        float scale = 1.0F;
        float windowScale = this.chestcrafting$getWindowGuiScale();
        if (windowScale > CHESTCRAFTING_FORCED_GUI_SCALE) {
            scale = CHESTCRAFTING_FORCED_GUI_SCALE / windowScale;
        }

        int unscaledWidth = this.chestcrafting$getUnscaledPanelWidth(compact);
        int rightSpace = this.chestcrafting$getRightSpace();
        // Compares against the width after the GUI-scale reduction, so this step can only lower
        // the scale further, never raise it.
        if (rightSpace < unscaledWidth * scale) {
            scale = (float) rightSpace / (float) unscaledWidth;
        }

        return Math.max(0.0F, Math.min(1.0F, scale));
    }

    /**
     * Reads method_4495 from the window. When the client or window is null it falls back to 3,
     * which leaves the scale at 1 and does not by itself force compact.
     */
    @Unique
    private float chestcrafting$getWindowGuiScale() {
        if (this.field_22787 != null && this.field_22787.method_22683() != null) {
            return (float) this.field_22787.method_22683().method_4495();
        }
        return CHESTCRAFTING_FORCED_GUI_SCALE;
    }

    /**
     * The preferred x is 2 units right of field_2776 + field_2792. It is clamped so the scaled
     * panel keeps an 8 unit margin before field_22789 and never starts left of 8. Example: 152 +
     * 176 + 2 = 330 preferred; with a width of 480 and a scaled width of 114, the limit is 480 - 8
     * - 114 = 358, so 330 is used.
     */
    @Unique
    private int chestcrafting$getScaledLayoutX(boolean compact, float scale) {
        int preferredRightX = this.field_2776 + this.field_2792 + CHESTCRAFTING_PANEL_GAP;
        int scaledWidth = Math.round(this.chestcrafting$getUnscaledPanelWidth(compact) * scale);
        return Math.max(CHESTCRAFTING_SCREEN_MARGIN,
                Math.min(preferredRightX, this.field_22789 - CHESTCRAFTING_SCREEN_MARGIN - scaledWidth));
    }

    @Unique
    private int chestcrafting$getScaledLayoutY() {
        return this.field_2800;
    }

    /**
     * The scaled path knows only two widths: 86 when compact, else the measured full width.
     */
    @Unique
    private int chestcrafting$getUnscaledPanelWidth(boolean compact) {
        return compact ? CHESTCRAFTING_COMPACT_PANEL_MIN_WIDTH : this.chestcrafting$getFullPanelWidth();
    }

    @Unique
    private int chestcrafting$getUnscaledButtonWidth(boolean compact) {
        return compact ? CHESTCRAFTING_COMPACT_BUTTON_WIDTH : CHESTCRAFTING_BUTTON_WIDTH;
    }

    /**
     * Always chooses the mini strings, whatever isMiniRightLayout says.
     */
    @Unique
    private class_2561 chestcrafting$getMiniSourceText(class_1860<?> recipe, int totalCrafts) {
        return this.chestcrafting$getSourceTextForUsage(this.chestcrafting$getSourceUsage(recipe, totalCrafts), true,
                false);
    }

    /**
     * True only when a last crafted recipe exists and at least one craft of it fits from
     * inventory, nearby storage and grid combined.
     */
    @Unique
    private boolean chestcrafting$canRepeatCraft() {
        class_1860<?> lastCraftedRecipe = ChestCraftingUiState.getLastCraftedRecipe(this.field_22787);
        return lastCraftedRecipe != null && this.chestcrafting$getCraftableCount(lastCraftedRecipe) > 0;
    }

    /**
     * Layers a dark outer frame, a border, a fill, a light top line and a dark bottom line, each
     * inset from the one before. An inactive button uses duller colors and grey text. The text is
     * centered both ways: a height of 20 with a line height of 9 gives a y offset of (20 - 9) / 2
     * = 5.
     */
    @Unique
    private void chestcrafting$drawScaledButton(class_332 context, int buttonX, int buttonY, int buttonWidth, int buttonHeight,
            class_2561 text, boolean active) {
        int borderColor = active ? 0xFFFFFFFF : 0xFF8A8A8A;
        int darkColor = active ? 0xFF373737 : 0xFF292929;
        int fillColor = active ? 0xFF777777 : 0xFF4B4B4B;
        context.method_25294(buttonX, buttonY, buttonX + buttonWidth, buttonY + buttonHeight, darkColor);
        context.method_25294(buttonX + 1, buttonY + 1, buttonX + buttonWidth - 1, buttonY + buttonHeight - 1, borderColor);
        context.method_25294(buttonX + 2, buttonY + 2, buttonX + buttonWidth - 2, buttonY + buttonHeight - 2, fillColor);
        context.method_25294(buttonX + 2, buttonY + 2, buttonX + buttonWidth - 2, buttonY + 3, 0xFFBDBDBD);
        context.method_25294(buttonX + 2, buttonY + buttonHeight - 3, buttonX + buttonWidth - 2, buttonY + buttonHeight - 2, 0xFF3A3A3A);

        int textX = this.chestcrafting$getCenteredLocalTextX(text, buttonWidth) + buttonX;
        int textY = buttonY + ((buttonHeight - this.chestcrafting$getLineHeight()) / 2);
        context.method_51439(this.field_22793, text, textX, textY, active ? 0xFFFFFF : 0xA0A0A0, true);
    }

    /**
     * Returns an offset from the area's left edge, not an absolute x. Text wider than width gives
     * a negative offset.
     */
    @Unique
    private int chestcrafting$getCenteredLocalTextX(class_2561 text, int width) {
        return (width - this.field_22793.method_27525(text)) / 2;
    }

    @Unique
    private boolean chestcrafting$isScaledSlotHovered(double mouseX, double mouseY, int originX, int originY, float scale,
            int slotX, int slotY) {
        return this.chestcrafting$isScaledAreaHovered(mouseX, mouseY, originX, originY, scale, slotX, slotY,
                CHESTCRAFTING_RESULT_SLOT_SIZE, CHESTCRAFTING_RESULT_SLOT_SIZE);
    }

    /**
     * Inverts the translate-then-scale transform. Example: mouse x 200 with origin 150 at scale
     * 0.5 gives local x 100. Edges are inclusive, so a 24 wide slot at 120 matches local x from
     * 120 through 144.
     */
    @Unique
    private boolean chestcrafting$isScaledAreaHovered(double mouseX, double mouseY, int originX, int originY, float scale,
            int areaX, int areaY, int areaWidth, int areaHeight) {
        // Map screen mouse coordinates back into panel-local space.
        double localMouseX = (mouseX - originX) / scale;
        double localMouseY = (mouseY - originY) / scale;
        return localMouseX >= areaX && localMouseX <= areaX + areaWidth && localMouseY >= areaY
                && localMouseY <= areaY + areaHeight;
    }

    /**
     * Sits just right of the container when at least 64 units of right space remain. Otherwise the
     * whole layout is right-aligned against the screen edge with an 8 unit margin.
     */
    @Unique
    private int chestcrafting$getLayoutX() {
        int preferredRightX = this.field_2776 + this.field_2792 + CHESTCRAFTING_PANEL_GAP;
        if (this.chestcrafting$getRightSpace() >= CHESTCRAFTING_MINI_PANEL_MIN_WIDTH) {
            return preferredRightX;
        }
        return this.field_22789 - this.chestcrafting$getLayoutWidth() - CHESTCRAFTING_SCREEN_MARGIN;
    }

    @Unique
    private int chestcrafting$getLayoutY() {
        if (this.chestcrafting$getRightSpace() >= CHESTCRAFTING_MINI_PANEL_MIN_WIDTH) {
            return this.field_2800;
        }
        return this.field_2800;
    }

    /**
     * Centers the panel inside the layout width, which is the widest of panel, button and hint.
     */
    @Unique
    private int chestcrafting$getPanelX() {
        return this.chestcrafting$getLayoutX() + (this.chestcrafting$getLayoutWidth() - this.chestcrafting$getPanelWidth()) / 2;
    }

    @Unique
    private int chestcrafting$getPanelY() {
        return this.chestcrafting$getLayoutY();
    }

    @Unique
    private int chestcrafting$getButtonX() {
        return this.chestcrafting$getLayoutX() + (this.chestcrafting$getLayoutWidth() - this.chestcrafting$getButtonWidth()) / 2;
    }

    @Unique
    private int chestcrafting$getButtonY() {
        return this.chestcrafting$getLayoutY() + CHESTCRAFTING_PANEL_HEIGHT + CHESTCRAFTING_SECTION_GAP;
    }

    @Unique
    private int chestcrafting$getHintY() {
        return this.chestcrafting$getButtonY() + CHESTCRAFTING_BUTTON_HEIGHT + CHESTCRAFTING_HINT_GAP;
    }

    /**
     * Example: a 152 wide panel, a 98 wide button and a hint narrower than both give a layout
     * width of 152.
     */
    @Unique
    private int chestcrafting$getLayoutWidth() {
        return Math.max(this.chestcrafting$getPanelWidth(),
                Math.max(this.chestcrafting$getButtonWidth(), this.chestcrafting$getHintWidth()));
    }

    /**
     * Without the hint: 52 + 6 + 20 = 78. With it, 4 plus two font lines are added: 78 + 4 + 18 =
     * 100 at a line height of 9.
     */
    @Unique
    private int chestcrafting$getLayoutHeight() {
        int layoutHeight = CHESTCRAFTING_PANEL_HEIGHT + CHESTCRAFTING_SECTION_GAP + CHESTCRAFTING_BUTTON_HEIGHT;
        return this.chestcrafting$showHint() ? layoutHeight + CHESTCRAFTING_HINT_GAP + this.chestcrafting$getLineHeight() * 2
                : layoutHeight;
    }

    /**
     * Falls back to 9 while the font is not set.
     */
    @Unique
    private int chestcrafting$getLineHeight() {
        return this.field_22793 == null ? 9 : this.field_22793.field_2000;
    }

    @Unique
    private int chestcrafting$getCenteredTextX(class_2561 text) {
        return this.chestcrafting$getLayoutX() + (this.chestcrafting$getLayoutWidth() - this.field_22793.method_27525(text)) / 2;
    }

    /**
     * Returns the button width when the hint is hidden or there is no font, so the hint adds
     * nothing to the layout maximum.
     */
    @Unique
    private int chestcrafting$getHintWidth() {
        if (!this.chestcrafting$showHint() || this.field_22793 == null) {
            return CHESTCRAFTING_BUTTON_WIDTH;
        }

        return Math.max(this.field_22793.method_27525(CHESTCRAFTING_SHIFT_HINT_LINE_ONE),
                this.field_22793.method_27525(CHESTCRAFTING_SHIFT_HINT_LINE_TWO));
    }

    /**
     * Three tiers, keyed on right space. Mini (64 to 85) sizes to "Max", "999" and the mini
     * both-text. Compact (64 up to the full width) sizes to the compact samples. Anything wider
     * gets the full width. Compact and mini widths are text plus 8 padding on each side, at least
     * the tier minimum, and capped at the right space.
     */
    @Unique
    private int chestcrafting$getPanelWidth() {
        if (this.field_22793 == null) {
            return this.chestcrafting$isCompactRightLayout() ? Math.min(this.chestcrafting$getRightSpace(),
                    CHESTCRAFTING_COMPACT_PANEL_MIN_WIDTH) : CHESTCRAFTING_PANEL_MIN_WIDTH;
        }

        if (this.chestcrafting$isCompactRightLayout()) {
            int compactTextWidth = this.chestcrafting$isMiniRightLayout()
                    ? Math.max(this.field_22793.method_1727("Max"), Math.max(
                    this.field_22793.method_1727("999"), this.field_22793.method_27525(CHESTCRAFTING_SOURCE_BOTH_MINI_TEXT)))
                    : Math.max(this.field_22793.method_27525(CHESTCRAFTING_MAX_CRAFT_COMPACT_SAMPLE_TEXT),
                    this.field_22793.method_27525(CHESTCRAFTING_SOURCE_BOTH_COMPACT_TEXT));
            int compactWidth = Math.max(this.chestcrafting$isMiniRightLayout() ? CHESTCRAFTING_MINI_PANEL_MIN_WIDTH
                    : CHESTCRAFTING_COMPACT_PANEL_MIN_WIDTH,
                    compactTextWidth + CHESTCRAFTING_PANEL_PADDING * 2);
            return Math.min(this.chestcrafting$getRightSpace(), compactWidth);
        }

        int widestText = Math.max(this.field_22793.method_27525(CHESTCRAFTING_MAX_CRAFT_SAMPLE_TEXT),
                this.field_22793.method_27525(CHESTCRAFTING_SOURCE_BOTH_TEXT));
        return Math.max(CHESTCRAFTING_PANEL_MIN_WIDTH, widestText + CHESTCRAFTING_PANEL_PADDING * 2);
    }

    /**
     * Mini gives 58, capped at the panel width; compact gives 74; everything else gives 98.
     */
    @Unique
    private int chestcrafting$getButtonWidth() {
        if (this.chestcrafting$isMiniRightLayout()) {
            return Math.min(CHESTCRAFTING_MINI_BUTTON_WIDTH, this.chestcrafting$getPanelWidth());
        }

        return this.chestcrafting$isCompactRightLayout() ? CHESTCRAFTING_COMPACT_BUTTON_WIDTH : CHESTCRAFTING_BUTTON_WIDTH;
    }

    @Unique
    private boolean chestcrafting$showHint() {
        return !this.chestcrafting$isCompactRightLayout();
    }

    /**
     * True for right space from 64 up to just below the full panel width. This range also covers
     * the mini tier.
     */
    @Unique
    private boolean chestcrafting$isCompactRightLayout() {
        int rightSpace = this.chestcrafting$getRightSpace();
        return rightSpace >= CHESTCRAFTING_MINI_PANEL_MIN_WIDTH && rightSpace < this.chestcrafting$getFullPanelWidth();
    }

    /**
     * True for right space from 64 through 85.
     */
    @Unique
    private boolean chestcrafting$isMiniRightLayout() {
        int rightSpace = this.chestcrafting$getRightSpace();
        return rightSpace >= CHESTCRAFTING_MINI_PANEL_MIN_WIDTH
                && rightSpace < CHESTCRAFTING_COMPACT_PANEL_MIN_WIDTH;
    }

    /**
     * Shared gate for drawing and clicks: the panel shows only when the scale is at least 0.55. At
     * window scale 3 or less, the compact width of 86 needs at least 48 units of right space (48 /
     * 86 ≈ 0.558). A window scale of 6 gives 3 / 6 = 0.5, which hides the panel whatever the
     * space.
     */
    @Unique
    private boolean chestcrafting$showCustomUi() {
        boolean compact = this.chestcrafting$useScaledCompactLayout();
        return this.chestcrafting$getCustomUiScale(compact) >= CHESTCRAFTING_MIN_RENDER_SCALE;
    }

    /**
     * Space from 2 units right of field_2776 + field_2792 to 8 units before field_22789, floored
     * at 0. Example: 480 - 8 - (152 + 176 + 2) = 142.
     */
    @Unique
    private int chestcrafting$getRightSpace() {
        return Math.max(0, this.field_22789 - CHESTCRAFTING_SCREEN_MARGIN - (this.field_2776 + this.field_2792
                + CHESTCRAFTING_PANEL_GAP));
    }

    /**
     * The wider of 152 and the widest full-size sample plus 16 padding. Without a font it returns
     * 152, so layout decisions still work before the font is assigned.
     */
    @Unique
    private int chestcrafting$getFullPanelWidth() {
        if (this.field_22793 == null) {
            return CHESTCRAFTING_PANEL_MIN_WIDTH;
        }

        int widestText = Math.max(this.field_22793.method_27525(CHESTCRAFTING_MAX_CRAFT_SAMPLE_TEXT),
                this.field_22793.method_27525(CHESTCRAFTING_SOURCE_BOTH_TEXT));
        return Math.max(CHESTCRAFTING_PANEL_MIN_WIDTH, widestText + CHESTCRAFTING_PANEL_PADDING * 2);
    }

    /**
     * Example: with field_2800 of 120 and a layout height of 100, 120 - 100 - 2 = 18, which is at
     * least 8, so the result is true.
     */
    @Unique
    private boolean chestcrafting$canPlaceAbove() {
        return this.field_2800 - this.chestcrafting$getLayoutHeight() - CHESTCRAFTING_PANEL_GAP >= CHESTCRAFTING_SCREEN_MARGIN;
    }

    /**
     * True when the layout, 2 units below field_2800 + field_2779, still ends at least 8 units
     * above field_22790.
     */
    @Unique
    private boolean chestcrafting$canPlaceBelow() {
        return this.field_2800 + this.field_2779 + CHESTCRAFTING_PANEL_GAP + this.chestcrafting$getLayoutHeight()
                <= this.field_22790 - CHESTCRAFTING_SCREEN_MARGIN;
    }

    /**
     * Later rectangles paint over earlier ones: a dark outline, a near-white frame inset 1, a grey
     * fill inset 2, then one-unit white top and left bars and dark bottom and right bars for the
     * bevel. Reordering the calls changes the look.
     */
    @Unique
    private void chestcrafting$drawVanillaPanel(class_332 context, int panelX, int panelY, int panelWidth, int panelHeight) {
        context.method_25294(panelX, panelY, panelX + panelWidth, panelY + panelHeight, 0xFF373737);
        context.method_25294(panelX + 1, panelY + 1, panelX + panelWidth - 1, panelY + panelHeight - 1, 0xFFF8F8F8);
        context.method_25294(panelX + 2, panelY + 2, panelX + panelWidth - 2, panelY + panelHeight - 2, 0xFFC6C6C6);
        context.method_25294(panelX + 2, panelY + 2, panelX + panelWidth - 2, panelY + 3, 0xFFFFFFFF);
        context.method_25294(panelX + 2, panelY + 2, panelX + 3, panelY + panelHeight - 2, 0xFFFFFFFF);
        context.method_25294(panelX + 2, panelY + panelHeight - 3, panelX + panelWidth - 2, panelY + panelHeight - 2,
                0xFF555555);
        context.method_25294(panelX + panelWidth - 3, panelY + 2, panelX + panelWidth - 2, panelY + panelHeight - 2,
                0xFF555555);
    }

    /**
     * A bevel inverted against the panel: light top and left strips, dark bottom and right strips.
     * The inner 20 by 20 area is then refilled with the slot grey.
     */
    @Unique
    private void chestcrafting$drawResultSlot(class_332 context, int slotX, int slotY) {
        context.method_25294(slotX, slotY, slotX + CHESTCRAFTING_RESULT_SLOT_SIZE,
                slotY + CHESTCRAFTING_RESULT_SLOT_SIZE, 0xFFFFFFFF);
        context.method_25294(slotX + 1, slotY + 1, slotX + CHESTCRAFTING_RESULT_SLOT_SIZE - 1,
                slotY + CHESTCRAFTING_RESULT_SLOT_SIZE - 1, 0xFF8B8B8B);
        context.method_25294(slotX + 1, slotY + 1, slotX + CHESTCRAFTING_RESULT_SLOT_SIZE - 2,
                slotY + 2, 0xFFF0F0F0);
        context.method_25294(slotX + 1, slotY + 1, slotX + 2,
                slotY + CHESTCRAFTING_RESULT_SLOT_SIZE - 2, 0xFFF0F0F0);
        context.method_25294(slotX + 2, slotY + CHESTCRAFTING_RESULT_SLOT_SIZE - 2,
                slotX + CHESTCRAFTING_RESULT_SLOT_SIZE - 1, slotY + CHESTCRAFTING_RESULT_SLOT_SIZE - 1, 0xFF373737);
        context.method_25294(slotX + CHESTCRAFTING_RESULT_SLOT_SIZE - 2, slotY + 2,
                slotX + CHESTCRAFTING_RESULT_SLOT_SIZE - 1, slotY + CHESTCRAFTING_RESULT_SLOT_SIZE - 2, 0xFF373737);
        context.method_25294(slotX + 2, slotY + 2, slotX + CHESTCRAFTING_RESULT_SLOT_SIZE - 2,
                slotY + CHESTCRAFTING_RESULT_SLOT_SIZE - 2, 0xFF8B8B8B);
    }

    /**
     * Reads the recipe results area through RecipeBookWidgetAccessor and returns its method_2631
     * value. Returns null when that area is null.
     */
    @Unique
    private class_1860<?> chestcrafting$getSelectedRecipe() {
        class_513 recipeResults = ((RecipeBookWidgetAccessor) this.field_2880).chestcrafting$getRecipesArea();
        return recipeResults == null ? null : recipeResults.method_2631();
    }

    /**
     * Returns null without a client or world. Screen slot n lands at list index n - 1, and
     * class_1715 gets width 3 and height 3. The lookup uses class_3956.field_17545 and turns an
     * empty Optional into null.
     */
    @Unique
    private class_1860<?> chestcrafting$getCurrentGridRecipe() {
        if (this.field_22787 == null || this.field_22787.field_1687 == null) {
            return null;
        }

        // Copy the 3x3 grid (screen slots 1-9) into a temporary inventory and look up a matching recipe.
        class_2371<class_1799> stacks = class_2371.method_10213(9, class_1799.field_8037);
        for (int slotIndex = 1; slotIndex <= 9; slotIndex++) {
            stacks.set(slotIndex - 1, this.field_2797.method_7611(slotIndex).method_7677().method_7972());
        }

        class_1715 craftingInventory = new class_1715(this.field_2797, 3, 3, stacks);
        return this.field_22787.field_1687.method_8433().method_8132(class_3956.field_17545,
                craftingInventory, this.field_22787.field_1687).orElse(null);
    }

    /**
     * The mini set is chosen when isMiniRightLayout is true; otherwise compact picks between the
     * compact and full strings.
     */
    @Unique
    private class_2561 chestcrafting$getSourceText(class_1860<?> recipe, int totalCrafts, boolean compact) {
        return this.chestcrafting$getSourceTextForUsage(this.chestcrafting$getSourceUsage(recipe, totalCrafts),
                this.chestcrafting$isMiniRightLayout(), compact);
    }

    /**
     * Grid contents decide first whenever the grid holds anything. Otherwise, given a recipe and
     * at least one craft overall, inventory alone wins, then nearby storage alone. When neither
     * alone allows a craft, the total can only come from combining them, hence BOTH.
     */
    @Unique
    private int chestcrafting$getSourceUsage(class_1860<?> recipe, int totalCrafts) {
        int stagedGridUsage = this.chestcrafting$getStagedGridSourceUsage();
        if (stagedGridUsage != CHESTCRAFTING_SOURCE_USAGE_UNKNOWN) {
            return stagedGridUsage;
        }

        if (recipe == null || totalCrafts <= 0) {
            return CHESTCRAFTING_SOURCE_USAGE_UNKNOWN;
        }

        if (this.chestcrafting$getCraftableCount(recipe, false) > 0) {
            return CHESTCRAFTING_SOURCE_USAGE_INVENTORY;
        }
        if (this.chestcrafting$getCraftableCount(recipe, false, true) > 0) {
            return CHESTCRAFTING_SOURCE_USAGE_NEARBY;
        }
        return CHESTCRAFTING_SOURCE_USAGE_BOTH;
    }

    /**
     * Example: a stack of 5 with a pull count of 3 counts 3 as nearby and 2 as inventory, giving
     * BOTH. A stack of 2 with a pull count of 6 counts only 2 as nearby, giving NEARBY. UNKNOWN
     * comes back only when all nine slots are empty, because every non-empty stack sets at least
     * one flag.
     */
    @Unique
    private int chestcrafting$getStagedGridSourceUsage() {
        // Items already in the grid count as nearby up to the amount pulled from storage for that slot.
        boolean hasGridItems = false;
        boolean usesInventory = false;
        boolean usesNearby = false;
        for (int screenSlot = 1; screenSlot <= 9; screenSlot++) {
            class_1799 stack = this.field_2797.method_7611(screenSlot).method_7677();
            if (stack.method_7960()) {
                continue;
            }

            hasGridItems = true;
            int nearbyCount = Math.min(stack.method_7947(),
                    ChestSnapshotState.storagePullCount(screenSlot));
            if (nearbyCount > 0) {
                usesNearby = true;
            }
            if (stack.method_7947() > nearbyCount) {
                usesInventory = true;
            }
        }

        if (!hasGridItems) {
            return CHESTCRAFTING_SOURCE_USAGE_UNKNOWN;
        }

        return this.chestcrafting$getSourceUsageFromFlags(usesInventory, usesNearby);
    }

    /**
     * Both flags false gives UNKNOWN.
     */
    @Unique
    private int chestcrafting$getSourceUsageFromFlags(boolean usesInventory, boolean usesNearby) {
        if (usesInventory && usesNearby) {
            return CHESTCRAFTING_SOURCE_USAGE_BOTH;
        }
        if (usesNearby) {
            return CHESTCRAFTING_SOURCE_USAGE_NEARBY;
        }
        if (usesInventory) {
            return CHESTCRAFTING_SOURCE_USAGE_INVENTORY;
        }
        return CHESTCRAFTING_SOURCE_USAGE_UNKNOWN;
    }

    /**
     * mini takes precedence over compact. Unknown codes get "--" in every set.
     */
    @Unique
    private class_2561 chestcrafting$getSourceTextForUsage(int sourceUsage, boolean mini, boolean compact) {
        if (mini) {
            return switch (sourceUsage) {
                case CHESTCRAFTING_SOURCE_USAGE_INVENTORY -> CHESTCRAFTING_SOURCE_INVENTORY_MINI_TEXT;
                case CHESTCRAFTING_SOURCE_USAGE_NEARBY -> CHESTCRAFTING_SOURCE_NEARBY_ONLY_MINI_TEXT;
                case CHESTCRAFTING_SOURCE_USAGE_BOTH -> CHESTCRAFTING_SOURCE_BOTH_MINI_TEXT;
                default -> CHESTCRAFTING_SOURCE_UNKNOWN_MINI_TEXT;
            };
        }

        if (compact) {
            return switch (sourceUsage) {
                case CHESTCRAFTING_SOURCE_USAGE_INVENTORY -> CHESTCRAFTING_SOURCE_INVENTORY_COMPACT_TEXT;
                case CHESTCRAFTING_SOURCE_USAGE_NEARBY -> CHESTCRAFTING_SOURCE_NEARBY_ONLY_COMPACT_TEXT;
                case CHESTCRAFTING_SOURCE_USAGE_BOTH -> CHESTCRAFTING_SOURCE_BOTH_COMPACT_TEXT;
                default -> CHESTCRAFTING_SOURCE_UNKNOWN_COMPACT_TEXT;
            };
        }

        return switch (sourceUsage) {
            case CHESTCRAFTING_SOURCE_USAGE_INVENTORY -> CHESTCRAFTING_SOURCE_INVENTORY_TEXT;
            case CHESTCRAFTING_SOURCE_USAGE_NEARBY -> CHESTCRAFTING_SOURCE_NEARBY_ONLY_TEXT;
            case CHESTCRAFTING_SOURCE_USAGE_BOTH -> CHESTCRAFTING_SOURCE_BOTH_TEXT;
            default -> CHESTCRAFTING_SOURCE_UNKNOWN_TEXT;
        };
    }

    /**
     * The one-argument form counts inventory and nearby storage together.
     */
    @Unique
    private int chestcrafting$getCraftableCount(class_1860<?> recipe) {
        return this.chestcrafting$getCraftableCount(recipe, true);
    }

    /**
     * This form always includes inventory, so passing false means inventory plus grid only.
     */
    @Unique
    private int chestcrafting$getCraftableCount(class_1860<?> recipe, boolean includeNearbyStorage) {
        return this.chestcrafting$getCraftableCount(recipe, true, includeNearbyStorage);
    }

    /**
     * Fills a fresh class_1662 and returns method_7407's count for the recipe, or 0 without a
     * recipe, client or player. With both flags set, the matcher goes to method_7387 on the
     * method_31548 object. Inventory-only walks that object's slots, nearby-only adds
     * ChestSnapshotState.current(), and with neither flag only grid stacks are added.
     */
    @Unique
    private int chestcrafting$getCraftableCount(class_1860<?> recipe, boolean includeInventory, boolean includeNearbyStorage) {
        if (recipe == null || this.field_22787 == null || this.field_22787.field_1724 == null) {
            return 0;
        }

        class_1662 matcher = new class_1662();
        if (includeInventory && includeNearbyStorage) {
            this.field_22787.field_1724.method_31548().method_7387(matcher);
        } else if (includeInventory) {
            for (int slotIndex = 0; slotIndex < this.field_22787.field_1724.method_31548().method_5439(); slotIndex++) {
                class_1799 stack = this.field_22787.field_1724.method_31548().method_5438(slotIndex);
                if (!stack.method_7960()) {
                    matcher.method_7404(stack);
                }
            }
        } else if (includeNearbyStorage) {
            for (class_1799 stack : ChestSnapshotState.current()) {
                if (!stack.method_7960()) {
                    matcher.method_7404(stack);
                }
            }
        }
        // Added after every branch, so items already staged in the grid count toward each of the
        // craft counts.
        for (int slotIndex = 1; slotIndex <= 9; slotIndex++) {
            class_1799 stack = this.field_2797.method_7611(slotIndex).method_7677();
            if (!stack.method_7960()) {
                matcher.method_7404(stack);
            }
        }

        return matcher.method_7407(recipe, null);
    }
}
