// Stand-in for Minecraft 1.20.1's FeatureSet (class_7699).
package net.minecraft;

public final class class_7699 {
}
