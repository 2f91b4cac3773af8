package com.g2806.chestcrafting;

import static com.g2806.chestcrafting.TestHost.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1263;
import net.minecraft.class_1860;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_479;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Game;

class CraftingScreenTest {
    /**
     * Matches the drawn line of the Again button. Group 1 is its colour; groups 2 and 3 are the x
     * and y where it was drawn.
     */
    private static final Pattern AGAIN = Pattern.compile("text \"Again[^\"]*\" #(\\w+) at (\\d+),(\\d+)");
    private final TestHost host = new TestHost();
    /**
     * The 2x2 recipe of four planks that TestHost registers.
     */
    private final class_1860<?> tableRecipe = host.game.recipes.method_8130(new class_2960("test", "crafting_table")).orElseThrow();
    /**
     * A chest two blocks from the table, inside the default radius of 8.
     */
    private final class_1263 chest = host.container(Game.CHEST, 2, 64, 0);

    private class_479 screen() {
        return (class_479) host.game.client.field_1755;
    }

    /**
     * Replaces the plank stacks in inventory slot 0 and chest slot 0, then ticks ten times. Ten
     * ticks is the interval after which the server sends a fresh chest snapshot.
     */
    private void planks(int inInventory, int inChest) {
        host.game.player.method_31548().method_5447(0, stack(PLANKS, inInventory));
        chest.method_5447(0, stack(PLANKS, inChest));
        for (int tick = 0; tick < 10; tick++) {
            host.game.tick();
        }
    }

    /** Fills the grid with the recipe book and takes the result, which the screen remembers. */
    private void craftOnce(int inInventory) {
        planks(inInventory, 0);
        host.open();
        screen().recipeBook().clickRecipe(tableRecipe);
        host.game.click(0);
    }

    /**
     * Counts of grid slots 1 to 9 as digits; "110110000" is the table's 2x2 layout.
     */
    private String grid() {
        StringBuilder grid = new StringBuilder();
        for (int slot = 1; slot <= 9; slot++) {
            grid.append(host.serverSlot(slot).method_7947());
        }
        return grid.toString();
    }

    /** Clicks the drawn Again button; returns its colour. */
    private String clickAgain() {
        // Renders with the mouse at 0,0, then clicks one pixel below where the button text was
        // drawn.
        Matcher again = AGAIN.matcher(String.join("\n", host.game.render(0, 0).drawn));
        assertTrue(again.find());
        screen().method_25402(Integer.parseInt(again.group(2)), Integer.parseInt(again.group(3)) + 1, 0);
        return again.group(1);
    }

    @Test
    void showsTheCountSourceAndOutputOfTheRecipe() {
        host.game.player.method_31548().method_5447(0, stack(PLANKS, 2));
        chest.method_5447(0, stack(PLANKS, 6));
        host.open();
        screen().recipeBook().clickRecipe(tableRecipe);
        class_332 drawn = host.game.render(0, 0);
        // 2 + 6 = 8 planks make two tables at 4 planks each, and both sources are needed.
        assertEquals(List.of("Max craft: 2", "Using: Inventory + Nearby", "Again (craft 1)", "Shift + Again", "-> craft all"),
                drawn.texts);
        assertTrue(drawn.drawn.contains("item 1 crafting_table at 708,199"));
        assertFalse(String.join("\n", drawn.drawn).contains("tooltip"));
        // The tooltip appears only when the mouse is over the output icon drawn at 708,199.
        assertTrue(host.game.render(712, 203).drawn.contains("tooltip \"crafting_table\" at 712,203"));
    }

    @Test
    void againAndTheRKeyRepeatTheLastCraft() {
        // craftOnce(12) uses 4 planks, leaving 8 in the inventory and an empty grid.
        craftOnce(12);
        assertEquals("000000000", grid());
        // A white colour marks Again as active; clicking it lays out 4 more planks, leaving 4.
        assertEquals("FFFFFF", clickAgain());
        assertEquals("110110000", grid());
        host.game.click(0);
        // R, pressed after taking the result, lays out the last 4 planks, so the inventory ends at
        // 0.
        host.game.pressKey(GLFW.GLFW_KEY_R);
        assertEquals("110110000", grid());
        assertEquals(0, host.count(host.game.player.method_31548(), PLANKS));
    }

    @Test
    void repeatsWhatWasLaidOutByHandNotAnEarlierBookPick() {
        class_1860<?> chestRecipe = host.game.recipes.method_8130(new class_2960("test", "chest")).orElseThrow();
        // One plank laid by hand and three in the chest make a table, not the chest picked before.
        planks(1, 3);
        host.open();
        screen().recipeBook().clickRecipe(chestRecipe);
        host.game.click(37);
        host.game.click(1);
        host.game.click(0);
        planks(8, 0);
        // With 8 planks either the chest or the table could be laid out, yet R fills nothing, so
        // the earlier book pick is not repeated.
        host.game.pressKey(GLFW.GLFW_KEY_R);
        assertEquals("000000000", grid());

        host.game.closeTable();
        // A table laid out by hand, after picking the chest again.
        for (int hotbar = 0; hotbar < 4; hotbar++) {
            host.game.player.method_31548().method_5447(hotbar, stack(PLANKS, 1));
        }
        host.open();
        screen().recipeBook().clickRecipe(chestRecipe);
        for (int hotbar = 0; hotbar < 4; hotbar++) {
            host.game.click(37 + hotbar);
            host.game.click(new int[] {1, 2, 4, 5}[hotbar]);
        }
        host.game.click(0);
        planks(4, 0);
        host.game.pressKey(GLFW.GLFW_KEY_R);
        // R repeats the hand layout, the table's 2x2, using the 4 new planks.
        assertEquals("110110000", grid());
    }

    @Test
    void showsWhereTheItemsComeFrom() {
        craftOnce(4);
        // All 4 planks went into the first table, so nothing is left to count.
        assertEquals(List.of("Max craft: 0", "Using: --"), host.game.render(0, 0).texts.subList(0, 2));
        planks(0, 4);
        assertEquals(List.of("Max craft: 1", "Using: Nearby"), host.game.render(0, 0).texts.subList(0, 2));
        planks(4, 4);
        // "Using" names only the inventory here: its 4 planks cover one table, even though the
        // chest's 4 raise the count to 2.
        assertEquals(List.of("Max craft: 2", "Using: Inventory"), host.game.render(0, 0).texts.subList(0, 2));
        planks(2, 2);
        // 2 + 2 planks make one table, and only with both sources.
        assertEquals(List.of("Max craft: 1", "Using: Inventory + Nearby"), host.game.render(0, 0).texts.subList(0, 2));
    }

    @Test
    void drawsACompactPanelWhenScaledUpAndNoneWhenTooSmall() {
        // At GUI scale 4 the panel is drawn compact, with short labels at scale 0.75.
        host.game.client.method_22683().setSize(1920, 1080, 4.0D);
        craftOnce(8);
        class_332 drawn = host.game.render(0, 0);
        // craftOnce(8) leaves 4 inventory planks, enough for one more table.
        assertEquals(List.of("Max", "1", "Inv", "Again"), drawn.texts);
        assertTrue(drawn.drawn.get(0).endsWith("scale 0.75"));
        host.game.closeTable();

        // At 560x480 and scale 2 no panel text is drawn. Clicks across x 230 to 276 and y 0 to 236
        // lay out nothing while 4 planks remain, so no hidden button is hit.
        host.game.client.method_22683().setSize(560, 480, 2.0D);
        host.open();
        assertEquals(List.of(), host.game.render(0, 0).texts);
        for (int x = 230; x < 280; x += 4) {
            for (int y = 0; y < 240; y += 4) {
                screen().method_25402(x, y, 0);
            }
        }
        assertEquals("000000000", grid());
    }

    @Test
    void againIsInactiveWithoutItemsAndShiftCraftsAll() {
        craftOnce(4);
        // A grey colour marks Again as inactive once the 4 planks are used, and clicking it fills
        // nothing.
        assertEquals("A0A0A0", clickAgain());
        assertEquals("000000000", grid());
        planks(12, 0);
        // Shift is a static flag on class_437. The finally block clears it so that a failed check
        // cannot leave it set for other tests.
        class_437.setShiftDown(true);
        try {
            assertEquals("FFFFFF", clickAgain());
        } finally {
            class_437.setShiftDown(false);
        }
        // With Shift held, Again lays out all 12 planks, 3 in each of the four cells, which makes
        // three tables.
        assertEquals("330330000", grid());
    }

    @Test
    void leavesTheRKeyToAFocusedTextField() {
        craftOnce(8);
        // While a text field has focus on the screen, R goes to that field and the grid stays
        // empty.
        class_342 search = new class_342(host.game.client.field_1772, 0, 0, 80, 12, class_2561.method_43470(""));
        search.method_25365(true);
        screen().method_25395(search);
        host.game.pressKey(GLFW.GLFW_KEY_R);
        assertEquals("000000000", grid());
        // Once the field loses focus, R repeats the craft with the 4 planks that craftOnce(8)
        // left.
        search.method_25365(false);
        host.game.pressKey(GLFW.GLFW_KEY_R);
        assertEquals("110110000", grid());
    }
}
