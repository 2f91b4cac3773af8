/*
 * Checks the recipe book path. Picking the table recipe fills the grid by pulling planks out of
 * nearby containers. Those pulls go back to their containers when the grid is refilled or the
 * table closed, or are used up when the result is taken. It also checks ChestSnapshotState, which
 * the server refreshes every ten ticks and on grid changes and which only the client's recipe
 * counting reads. Containers holding pulled items are opened and closed in the world, and the
 * tests follow this through block events, sounds and the barrel's block state.
 */
package com.g2806.chestcrafting;

import static com.g2806.chestcrafting.TestHost.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.g2806.chestcrafting.client.ChestSnapshotState;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1662;
import net.minecraft.class_1860;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3708;
import net.minecraft.class_479;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

class RecipeBookTest {
    private final TestHost host = new TestHost();
    private final class_1860<?> tableRecipe = host.game.recipes.method_8130(new class_2960("test", "crafting_table")).orElseThrow();

    /**
     * ChestSnapshotState is static and carries over from one test to the next, so each test starts
     * from an empty snapshot.
     */
    @BeforeEach
    void clearSnapshot() {
        ChestSnapshotState.set(List.of(), null);
    }

    private void clickRecipe() {
        ((class_479) host.game.client.field_1755).recipeBook().clickRecipe(tableRecipe);
    }

    /**
     * Counts of grid slots 1 to 9 as digits. For example, "110110000" means one plank in each of
     * slots 1, 2, 4 and 5.
     */
    private String grid() {
        StringBuilder grid = new StringBuilder();
        for (int slot = 1; slot <= 9; slot++) {
            grid.append(host.serverSlot(slot).method_7947());
        }
        return grid.toString();
    }

    /**
     * Counts world events that start with the prefix, so the test can compare numbers of opens and
     * closes.
     */
    private long events(String prefix) {
        return host.game.world.events.stream().filter(event -> event.startsWith(prefix)).count();
    }

    @Test
    void fillsFromStorageAndGivesBackOnRefillAndClose() {
        // The chest is two blocks from the table and the inventory starts empty, so every plank
        // must come from storage.
        class_1263 chest = host.container(Game.CHEST, 2, 64, 0, stack(PLANKS, 4));
        host.open();
        clickRecipe();
        assertEquals("110110000", grid());
        assertEquals("1 crafting_table", host.clientSlot(0).toString());
        assertEquals(0, host.count(chest, PLANKS));
        // All four planks came from the chest, one per cell of the 2x2 layout, so slot 3, which
        // lies outside it, shows no pull.
        assertEquals(List.of(1, 1, 0, 1, 1), List.of(ChestSnapshotState.storagePullCount(1), ChestSnapshotState.storagePullCount(2),
                ChestSnapshotState.storagePullCount(3), ChestSnapshotState.storagePullCount(4), ChestSnapshotState.storagePullCount(5)));
        // Pulling opens the chest lid (block event 1=1) and plays one open sound.
        assertTrue(host.game.world.events.contains("block event chest 1=1 at [2, 64, 0]"));
        assertEquals(1, events("sound block.chest.open"));

        // Picking the same recipe again leaves the grid and the emptied chest just as they were.
        clickRecipe();
        assertEquals("110110000", grid());
        assertEquals(0, host.count(chest, PLANKS));

        host.game.closeTable();
        // Closing returns the four planks to the chest slot they came from and none to the player,
        // and every open block event gets a matching close.
        assertEquals(stack(PLANKS, 4).toString(), chest.method_5438(0).toString());
        assertEquals(0, host.count(host.game.player.method_31548(), PLANKS));
        assertTrue(host.game.world.events.get(host.game.world.events.size() - 1).startsWith("sound block.chest.close"));
        assertEquals(events("block event chest 1=1"), events("block event chest 1=0"));
    }

    @Test
    void sendsSnapshotsEveryTenTicksAndOnGridChanges() {
        host.container(Game.CHEST, 2, 64, 0, stack(PLANKS, 3), stack(STICK, 2));
        // The 3 planks in the chest plus the 1 in the inventory make exactly the 4 the table
        // needs.
        host.game.player.method_31548().method_5447(0, stack(PLANKS, 1));
        host.open();
        // Nine ticks are not enough for the first snapshot; the tenth tick sends it.
        for (int tick = 0; tick < 9; tick++) {
            host.game.tick();
        }
        assertTrue(ChestSnapshotState.current().isEmpty());
        host.game.tick();
        assertEquals("[3 planks, 2 stick]", ChestSnapshotState.current().toString());
        // The client's counter, holding one plank of its own, adds the three snapshot planks and
        // can make one table.
        class_1662 clientFinder = new class_1662();
        host.game.client.field_1724.method_31548().method_7387(clientFinder);
        assertEquals(1, clientFinder.method_7407(tableRecipe, null), "one plank in the inventory, three in the snapshot");

        // Overwrites the snapshot with 50 planks. The server's total of 6 (1 plank + 3 planks + 2
        // sticks) shows that it reads the real chest instead.
        ChestSnapshotState.set(List.of(stack(PLANKS, 50)), null);
        class_1662 serverFinder = new class_1662();
        host.game.player.method_31548().method_7387(serverFinder);
        assertEquals(6, serverFinder.field_7550.values().intStream().sum(), "the server counts the chest, not the snapshot");

        // Moving the inventory plank into grid slot 1 changes the grid. That resends the real
        // contents without waiting for a tick, replacing the 50 planks.
        host.game.click(37);
        host.game.click(1);
        assertEquals("[3 planks, 2 stick]", ChestSnapshotState.current().toString());
    }

    @Test
    void pullsFromTheNearestContainerAndOpensBarrels() {
        // The barrel is 1 block away and the far chest 4, so the barrel's 3 planks go first. The
        // fourth plank comes from the chest, which leaves it with 3.
        class_1263 far = host.container(Game.CHEST, 0, 64, 4, stack(PLANKS, 4));
        class_1263 barrel = host.container(Game.BARREL, 0, 64, 1, stack(PLANKS, 3));
        host.open();
        clickRecipe();
        assertEquals(0, host.count(barrel, PLANKS));
        assertEquals(3, host.count(far, PLANKS));
        class_2338 barrelPos = new class_2338(0, 64, 1);
        // The barrel's open state is true while it holds pulled planks, and goes back to false on
        // close.
        assertEquals(true, host.game.world.method_8320(barrelPos).method_11654(class_3708.field_18006));
        assertEquals(1, events("sound block.barrel.open"));

        host.game.closeTable();
        assertEquals(false, host.game.world.method_8320(barrelPos).method_11654(class_3708.field_18006));
        assertEquals(1, events("sound block.barrel.close"));
        assertEquals(3, host.count(barrel, PLANKS));
        assertEquals(4, host.count(far, PLANKS));
    }

    @Test
    void givesBackToAnotherSlotThePlayerOrTheGround() {
        class_1263 chest = host.container(Game.CHEST, 2, 64, 0, stack(PLANKS, 4));
        host.open();
        clickRecipe();
        // The pull emptied slot 0. A stick in slot 0 and full stacks in slots 2 to 26 now leave
        // only slot 1 free, so the planks return there.
        chest.method_5447(0, stack(STICK, 1));
        for (int slot = 2; slot < 27; slot++) {
            chest.method_5447(slot, stack(STICK, 64));
        }
        host.game.closeTable();
        assertEquals("4 planks", chest.method_5438(1).toString());

        host.open();
        clickRecipe();
        // Now no chest slot can take planks, and the player's inventory takes just 1 (63 planks in
        // slot 0, sticks everywhere else). One plank brings the player to 64, and the other three
        // end up as three entities in the world.
        chest.method_5447(1, stack(STICK, 64));
        host.game.player.method_31548().method_5447(0, stack(PLANKS, 63));
        for (int slot = 1; slot < 36; slot++) {
            host.game.player.method_31548().method_5447(slot, stack(STICK, 64));
        }
        host.game.closeTable();
        assertEquals(64, host.count(host.game.player.method_31548(), PLANKS));
        assertEquals(3, host.game.world.entities.size());
    }

    @Test
    void craftingConsumesThePullsAndClosesTheContainers() {
        class_1263 chest = host.container(Game.CHEST, 2, 64, 0, stack(PLANKS, 4));
        host.open();
        clickRecipe();
        // Taking the result puts the table on the cursor and closes the chest at once, since its
        // planks were used up.
        host.game.click(0);
        assertEquals("1 crafting_table", host.game.player.field_7512.method_34255().toString());
        assertTrue(host.game.world.events.contains("block event chest 1=0 at [2, 64, 0]"));
        host.game.closeTable();
        // Nothing goes back to the chest. After closing, the table from the cursor ends in the
        // player's inventory.
        assertEquals(0, host.count(chest, PLANKS));
        assertEquals(1, host.count(host.game.player.method_31548(), TABLE));
    }

    @Test
    void radiusChangesPushSnapshotsOnlyToPlayersAtATable() {
        // A chest 7 blocks away. The ten ticks pass with no table open and send nothing.
        host.container(Game.CHEST, 0, 64, 7, stack(STICK, 1));
        for (int tick = 0; tick < 10; tick++) {
            host.game.tick();
        }
        // With no table open, a radius change sends nothing either.
        host.game.command(2, "crafting radius 6");
        assertTrue(ChestSnapshotState.current().isEmpty());

        host.open();
        // With the table open, widening the radius to 7 brings the chest into range and pushes its
        // snapshot at once, with no tick in between. The reset restores the radius for the next
        // test.
        host.game.command(2, "crafting radius 7");
        assertEquals("[1 stick]", ChestSnapshotState.current().toString());
        host.game.command(2, "crafting reset");
    }
}
