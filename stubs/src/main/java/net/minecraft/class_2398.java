// Stand-in for Minecraft 1.20.1's ParticleTypes (class_2398): the two particles the mod draws.
package net.minecraft;

public class class_2398 {
    public static final class_2400 field_11207 = new class_2400("enchant");
    public static final class_2400 field_11211 = new class_2400("happy_villager");
}
