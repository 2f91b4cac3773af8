// Stand-in for Minecraft 1.20.1's EnderChestInventory (class_1730): a player's 27 ender chest slots.
package net.minecraft;

public class class_1730 extends class_1277 {
    public class_1730() {
        super(27);
    }
}
