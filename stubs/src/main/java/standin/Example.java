// The example: plays the host's part of single player with Chest Crafting loaded, and prints what the player sees.
package standin;

import net.minecraft.class_2168;

public final class Example {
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
    }
}
