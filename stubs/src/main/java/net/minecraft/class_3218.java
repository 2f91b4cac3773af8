// Stand-in for Minecraft 1.20.1's ServerWorld (class_3218).
package net.minecraft;

import java.util.Locale;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_1863 recipeManager) {
        super(false, recipeManager);
        this.server = server;
    }

    /** Records the particles; returns how many players they were sent to. */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double deltaX, double deltaY,
            double deltaZ, double speed) {
        events.add(String.format(Locale.ROOT, "particle %s %.2f %.2f %.2f x%d", particle, x, y, z, count));
        return server.method_3760().method_14571().size();
    }
}
