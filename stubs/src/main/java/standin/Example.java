// The example: plays the host's part of single player with Chest Crafting loaded, and prints what the player sees.
package standin;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1869;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2960;

/**
 * Runs three scenes in order on one Game, table and chest. First come the /crafting commands at
 * permission level 2, then one at level 0. The table is then used three times with one 2x2 recipe
 * whose top-left cell is empty: by clicks, by the recipe book, and through the panel and R after
 * ten ticks. The chest is refilled before each scene.
 */
public final class Example {
    private static final int KEY_R = 82; // GLFW.GLFW_KEY_R

    private Example() {
    }

    public static void main(String[] args) {
        Game game = new Game();

        System.out.println("== /crafting");
        for (String command : new String[] {"crafting radius", "crafting radius 12", "crafting radius 12", "crafting reset"}) {
            class_2168 source = game.command(2, command);
            System.out.println("/" + command + " -> " + String.join(" ", source.feedback) + String.join(" ", source.errors));
        }
        class_2168 refused = game.command(0, "crafting radius 5");
        System.out.println("/crafting radius 5 at level 0 -> " + String.join(" ", refused.errors));

        System.out.println("== A crafting table from one plank in the grid and three in a chest");
        class_1792 planks = new class_1792("planks", 64, null);
        class_1856 plank = class_1856.method_8091(planks);
        class_1869 recipe = new class_1869(new class_2960("example", "crafting_table"), 2, 2,
                class_2371.method_10212(class_1856.field_9017, plank, plank, plank, plank),
                new class_1799(new class_1792("crafting_table", 64, null), 1));
        game.recipes.add(recipe);
        class_2338 table = new class_2338(0, 64, 0);
        game.place(Game.CRAFTING_TABLE, 0, 64, 0);
        class_1263 chest = (class_1263) game.place(Game.CHEST, 3, 64, 0);
        chest.method_5447(0, new class_1799(planks, 5));
        game.player.method_31548().method_5447(0, new class_1799(planks, 1));
        game.openTable(table);
        game.click(37);
        game.click(1);
        System.out.println("result slot (client): " + game.client.field_1724.field_7512.method_7611(0).method_7677());
        game.click(0);
        System.out.println("cursor after taking it: " + game.player.field_7512.method_34255());
        System.out.println("player inventory: " + nonEmpty(game.player.method_31548()));
        System.out.println("chest: " + nonEmpty(chest));
        game.world.events.forEach(System.out::println);
        game.closeTable();

        System.out.println("== The recipe book fills the grid from the chest");
        game.world.events.clear();
        chest.method_5447(0, new class_1799(planks, 4));
        game.openTable(table).recipeBook().clickRecipe(recipe);
        System.out.println(grid(game));
        System.out.println("chest: " + nonEmpty(chest));
        game.closeTable();
        System.out.println("chest after closing the table: " + nonEmpty(chest));
        game.world.events.stream().filter(event -> !event.startsWith("particle")).forEach(System.out::println);

        System.out.println("== The crafting screen's panel, then R");
        game.openTable(table).recipeBook().clickRecipe(recipe);
        game.click(0);
        chest.method_5447(0, new class_1799(planks, 4));
        for (int tick = 0; tick < 10; tick++) {
            game.tick();
        }
        game.render(0, 0).drawn.stream().filter(line -> line.startsWith("text") || line.startsWith("item")).forEach(System.out::println);
        game.pressKey(KEY_R);
        System.out.println(grid(game));
    }

    private static String grid(Game game) {
        StringBuilder grid = new StringBuilder("grid:");
        for (int slot = 1; slot <= 9; slot++) {
            grid.append(' ').append(game.player.field_7512.method_7611(slot).method_7677());
        }
        return grid.toString();
    }

    private static List<class_1799> nonEmpty(class_1263 inventory) {
        return java.util.stream.IntStream.range(0, inventory.method_5439()).mapToObj(inventory::method_5438)
                .filter(stack -> !stack.method_7960()).toList();
    }
}
