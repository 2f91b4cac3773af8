// Stand-in for Minecraft 1.20.1's SoundEvents (class_3417): the container sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14982 = new class_3414("block.chest.open");
    public static final class_3414 field_14823 = new class_3414("block.chest.close");
    public static final class_3414 field_17604 = new class_3414("block.barrel.open");
    public static final class_3414 field_17603 = new class_3414("block.barrel.close");
    public static final class_3414 field_14825 = new class_3414("block.shulker_box.open");
    public static final class_3414 field_14751 = new class_3414("block.shulker_box.close");
    public static final class_3414 field_14952 = new class_3414("block.ender_chest.open");
    public static final class_3414 field_15206 = new class_3414("block.ender_chest.close");
}
