// Stand-in for Minecraft 1.20.1's EnderChestBlockEntity (class_2611): holds no items, the player's ender chest does.
package net.minecraft;

public class class_2611 extends class_2586 {
    public class_2611(class_2338 pos, class_2680 state) {
        super(pos, state);
    }
}
