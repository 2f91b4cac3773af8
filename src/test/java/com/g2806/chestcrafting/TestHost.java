/*
 * Builds one Game per test with the radius reset to its default, four recipes registered under the
 * test namespace, and a crafting table placed at TABLE_POS. It then offers helpers that the test
 * classes share. Tests place containers near the table, open it, move hotbar stacks into the grid
 * by clicks, and read slots and item counts through these helpers. serverSlot and clientSlot read
 * the same menu slot from the server player and the client player so that the two sides can be
 * compared.
 */
package com.g2806.chestcrafting;

import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1867;
import net.minecraft.class_1869;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2960;

import standin.Game;

/** A game with the mod loaded, a crafting table at the origin, and a few items and recipes. */
class TestHost {
    static final class_1792 PLANKS = new class_1792("planks", 64, null);
    static final class_1792 STICK = new class_1792("stick", 64, null);
    static final class_1792 TABLE = new class_1792("crafting_table", 64, null);
    static final class_1792 CHEST = new class_1792("chest", 64, null);
    static final class_1792 AXE = new class_1792("axe", 1, null);
    static final class_1792 BUCKET = new class_1792("bucket", 16, null);
    /**
     * MILK is given BUCKET as its third argument, and the cake test expects a bucket back after
     * crafting with milk.
     */
    static final class_1792 MILK = new class_1792("milk_bucket", 1, BUCKET);
    static final class_1792 SUGAR = new class_1792("sugar", 64, null);
    static final class_1792 CAKE = new class_1792("cake", 1, null);
    static final class_1856 P = class_1856.method_8091(PLANKS);
    static final class_1856 S = class_1856.method_8091(STICK);
    /**
     * E fills the gaps in shaped patterns, such as the chest's centre cell and the axe's lower
     * left cell, and is passed as the first argument of each method_10212 call.
     */
    static final class_1856 E = class_1856.field_9017;
    /**
     * Matches the table placed in the constructor; open() uses it.
     */
    static final class_2338 TABLE_POS = new class_2338(0, 64, 0);

    final Game game = new Game();

    TestHost() {
        // The radius is kept outside the Game instance, so each host resets it to start from the
        // default of 8.
        game.command(2, "crafting reset");
        shaped("crafting_table", 2, 2, new class_1799(TABLE, 1), P, P, P, P);
        // Eight planks around an empty centre, in a 3 by 3 grid.
        shaped("chest", 3, 3, new class_1799(CHEST, 1), P, P, P, P, E, P, P, P, P);
        // Two wide and three tall, in rows PP, PS and ES, so it takes 3 planks and 2 sticks.
        shaped("axe", 2, 3, new class_1799(AXE, 1), P, P, P, S, E, S);
        // Shapeless: one milk and one sugar in any cells.
        game.recipes.add(new class_1867(new class_2960("test", "cake"), new class_1799(CAKE, 1),
                class_2371.method_10212(E, class_1856.method_8091(MILK), class_1856.method_8091(SUGAR))));
        game.place(Game.CRAFTING_TABLE, 0, 64, 0);
    }

    void shaped(String id, int width, int height, class_1799 output, class_1856... ingredients) {
        game.recipes.add(new class_1869(new class_2960("test", id), width, height, class_2371.method_10212(E, ingredients), output));
    }

    static class_1799 stack(class_1792 item, int count) {
        return new class_1799(item, count);
    }

    /** A container block at x, y, z holding the stacks from slot 0 on. */
    class_1263 container(net.minecraft.class_2248 block, int x, int y, int z, class_1799... stacks) {
        // The cast needs a block that places a container, such as Game.CHEST, Game.BARREL or
        // Game.SHULKER_BOX.
        class_1263 inventory = (class_1263) game.place(block, x, y, z);
        for (int slot = 0; slot < stacks.length; slot++) {
            inventory.method_5447(slot, stacks[slot]);
        }
        return inventory;
    }

    /** Opens the table and moves each hotbar stack i (set before) into grid slot gridSlots[i]. */
    void open(int... gridSlots) {
        game.openTable(TABLE_POS);
        // Each pair of clicks picks up a whole hotbar stack and drops it into one grid cell. Slot
        // 37 is the first hotbar slot in this menu's numbering.
        for (int hotbar = 0; hotbar < gridSlots.length; hotbar++) {
            game.click(37 + hotbar);
            game.click(gridSlots[hotbar]);
        }
    }

    class_1799 serverSlot(int slot) {
        // The server player's open menu, where slot 0 is the result and slots 1 to 9 are the grid.
        return game.player.field_7512.method_7611(slot).method_7677();
    }

    class_1799 clientSlot(int slot) {
        // The same slot as the client player sees it.
        return game.client.field_1724.field_7512.method_7611(slot).method_7677();
    }

    /**
     * Sums the counts over every slot holding this exact item instance. The == test works because
     * each item is one of the static constants above.
     */
    int count(class_1263 inventory, class_1792 item) {
        int count = 0;
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (inventory.method_5438(slot).method_7909() == item) {
                count += inventory.method_5438(slot).method_7947();
            }
        }
        return count;
    }
}
