// Stand-in for Minecraft 1.20.1's ShulkerBoxBlockEntity (class_2627).
package net.minecraft;

public class class_2627 extends class_2621 {
    public class_2627(class_2338 pos, class_2680 state) {
        super(pos, state);
    }
}
