/*
 * Checks crafting from nearby storage when the grid is laid out by hand. The result slot shows
 * what the grid, together with the inventory and the containers in range, can make. Taking the
 * result removes the missing ingredients from those sources. The tests cover the spherical search
 * radius, shaped recipes placed off-centre or mirrored, shapeless recipes with remainders, the
 * order in which sources are used, and refusal when storage changed after the result was shown.
 */
package com.g2806.chestcrafting;

import static com.g2806.chestcrafting.TestHost.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1263;
import net.minecraft.class_1542;
import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

import standin.Game;

class VirtualCraftTest {
    private final TestHost host = new TestHost();

    @Test
    void showsTheResultFromNearbyStorage() {
        host.game.player.method_31548().method_5447(0, stack(PLANKS, 1));
        host.container(Game.CHEST, 3, 64, 0, stack(PLANKS, 5));
        host.open(1);
        // Only one plank sits in grid slot 1, so the other three of the table's four are counted
        // from the chest 3 blocks away, on both the server and the client.
        assertEquals("1 crafting_table", host.serverSlot(0).toString());
        assertEquals("1 crafting_table", host.clientSlot(0).toString());
    }

    @Test
    void takingTheResultUsesTheStorage() {
        host.game.player.method_31548().method_5447(0, stack(PLANKS, 1));
        class_1263 chest = host.container(Game.CHEST, 3, 64, 0, stack(PLANKS, 5));
        host.open(1);
        host.game.click(0);
        assertEquals("1 crafting_table", host.game.player.field_7512.method_34255().toString());
        // The chest gives the three missing planks (5 down to 2), and the grid plank is used as
        // well.
        assertEquals(2, host.count(chest, PLANKS));
        assertEquals(0, host.serverSlot(1).method_7947());
        // Taking the result also emits eight particle events; only the first one is checked
        // exactly.
        assertEquals(8, host.game.world.events.stream().filter(event -> event.startsWith("particle")).count());
        assertEquals("particle enchant 3.13 64.75 0.50 x1", host.game.world.events.get(0));
    }

    private void give(int slot, class_1799 stack) {
        host.game.player.method_31548().method_5447(slot, stack);
    }

    @Test
    void findsStorageOnlyWithinTheRadiusSphere() {
        give(0, stack(PLANKS, 1));
        // At (6, 64, 6) each axis is within 8 but the distance is about 8.49. A radius of 8
        // therefore misses the chest, while a radius of 9 reaches it.
        host.container(Game.CHEST, 6, 64, 6, stack(PLANKS, 5));
        host.open(1);
        assertTrue(host.serverSlot(0).method_7960());
        host.game.closeTable();
        host.game.command(2, "crafting radius 9");
        host.open(1);
        assertEquals("1 crafting_table", host.serverSlot(0).toString());
    }

    @Test
    void findsShapedRecipesAtAnOffsetAndMirrored() {
        give(0, stack(PLANKS, 1));
        class_1263 chest = host.container(Game.CHEST, 2, 64, 0, stack(PLANKS, 5), stack(STICK, 2));
        // A single plank in slot 9, the bottom-right corner, still gives the table, with three
        // planks taken from the chest (5 down to 2).
        host.open(9);
        assertEquals("1 crafting_table", host.serverSlot(0).toString());
        host.game.click(0);
        assertEquals(2, host.count(chest, PLANKS));
        host.game.closeTable();

        give(0, stack(STICK, 1));
        // A stick in slot 4 fits the axe (rows PP, PS, ES) only when mirrored. The 2 planks left
        // in the chest are short of the 3 it needs.
        host.open(4);
        assertTrue(host.serverSlot(0).method_7960(), "planks short for the axe");
        host.container(Game.BARREL, 0, 65, 0, stack(PLANKS, 3));
        // The barrel was placed while the table was open. Picking the stick up and putting it back
        // changes the grid, and now the barrel's 3 planks complete the axe.
        host.game.click(4);
        host.game.click(4);
        assertEquals("1 axe", host.serverSlot(0).toString());
    }

    @Test
    void shapelessRecipesLeaveTheirRemainderToThePlayerOrTheGround() {
        give(0, stack(SUGAR, 2));
        // The shulker box two blocks below the table holds two single milk stacks; one milk plus
        // the grid sugar makes a cake.
        host.container(Game.SHULKER_BOX, 0, 62, 0, stack(MILK, 1), stack(MILK, 1));
        host.open(6);
        assertEquals("1 cake", host.serverSlot(0).toString());
        host.game.click(0);
        // The milk's bucket comes back to the player's inventory.
        assertEquals(1, host.count(host.game.player.method_31548(), BUCKET));

        // With every inventory slot full and the cursor emptied, the second cake's bucket has
        // nowhere to go and drops as an item entity.
        for (int slot = 0; slot < 36; slot++) {
            give(slot, stack(STICK, 64));
        }
        host.game.player.field_7512.method_34254(class_1799.field_8037);
        host.game.click(0);
        assertEquals("1 bucket", ((class_1542) host.game.world.entities.get(0)).method_6983().toString());
    }

    @Test
    void usesTheInventoryFirstThenTheNearestContainers() {
        give(0, stack(PLANKS, 1));
        give(9, stack(PLANKS, 1));
        class_1263 far = host.container(Game.CHEST, 0, 64, 5, stack(PLANKS, 2));
        class_1263 near = host.container(Game.CHEST, 0, 64, 2, stack(PLANKS, 1));
        host.game.player.method_7274().method_5447(0, stack(PLANKS, 1));
        host.game.place(Game.ENDER_CHEST, 0, 64, 3);
        // The grid plank, the plank in inventory slot 9, the near chest at distance 2 and the
        // plank in method_7274() next to the ENDER_CHEST block at distance 3 make four. The far
        // chest at distance 5 therefore keeps its 2.
        host.open(1);
        host.game.click(0);
        assertEquals(0, host.count(host.game.player.method_31548(), PLANKS));
        assertEquals(0, host.count(near, PLANKS));
        assertEquals(0, host.count(host.game.player.method_7274(), PLANKS));
        assertEquals(2, host.count(far, PLANKS));
    }

    @Test
    void refusesTheResultWhenTheStorageChanged() {
        give(0, stack(PLANKS, 1));
        class_1263 chest = host.container(Game.CHEST, 3, 64, 0, stack(PLANKS, 3));
        host.open(1);
        // The chest drops to 2 planks after the result was shown, one short of the 3 the craft
        // counted on.
        chest.method_5447(0, stack(PLANKS, 2));
        host.game.click(0);
        // The click gives nothing and takes nothing: the grid plank stays and the chest keeps its
        // 2.
        assertTrue(host.game.player.field_7512.method_34255().method_7960());
        assertEquals(1, host.serverSlot(1).method_7947());
        assertEquals(2, host.count(chest, PLANKS));
    }
}
