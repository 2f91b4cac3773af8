package com.g2806.chestcrafting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2168;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.Game;

class CraftingCommandTest {
    private final Game game = new Game();

    /**
     * Runs after every test because the radius is not held by the Game instance. Without it, a
     * radius of 12 left here would be the starting value of the next test.
     */
    @AfterEach
    void resetRadius() {
        game.command(2, "crafting reset");
    }

    /**
     * Fails the test on any error message and returns only the feedback lines, so callers compare
     * just the text of a successful command.
     */
    private List<String> feedback(int level, String command) {
        class_2168 source = game.command(level, command);
        assertEquals(List.of(), source.errors);
        return source.feedback;
    }

    @Test
    void showsSetsAndResetsTheRadius() {
        assertEquals(List.of("Current crafting radius: 8 blocks."), feedback(0, "crafting radius"));
        assertEquals(List.of("Crafting radius set to 12 blocks."), feedback(2, "crafting radius 12"));
        // Setting the value the radius already has is not an error; it sends its own message
        // instead.
        assertEquals(List.of("Crafting radius is already 12 blocks."), feedback(2, "crafting radius 12"));
        assertEquals(12, Chestcrafting.getStorageRadius());
        assertEquals(List.of("Crafting radius reset to default (8 blocks)."), feedback(2, "crafting reset"));
        assertEquals(List.of("Crafting radius is already at the default of 8 blocks."), feedback(2, "crafting reset"));
    }

    @Test
    void refusesLowLevelsAndOutOfRangeValues() {
        // Level 0 can read the radius but can neither set nor reset it. Each attempt gives an
        // error and no feedback, and the radius stays at its default of 8.
        for (String command : List.of("crafting radius 5", "crafting reset")) {
            class_2168 source = game.command(0, command);
            assertTrue(source.feedback.isEmpty() && !source.errors.isEmpty(), command);
        }
        assertEquals(8, Chestcrafting.getStorageRadius());
        // At level 2 the values 0 and 17 are refused, and so are the bare command and an unknown
        // subcommand. Since 12 passes in the test above, these refusals come from the input, not
        // from the level.
        for (String command : List.of("crafting radius 0", "crafting radius 17", "crafting", "crafting size")) {
            class_2168 source = game.command(2, command);
            assertTrue(source.feedback.isEmpty(), command);
            assertFalse(source.errors.isEmpty(), command);
        }
        assertEquals(8, Chestcrafting.getStorageRadius());
    }
}
