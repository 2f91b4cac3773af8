// Stand-in for Minecraft 1.20.1's ServerCommandSource (class_2168): a permission level, and the feedback and
// errors sent to it, kept to be read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    public final List<String> feedback = new ArrayList<>();
    public final List<String> errors = new ArrayList<>();
    private final MinecraftServer server;
    private final int level;

    public class_2168(MinecraftServer server, int level) {
        this.server = server;
        this.level = level;
    }

    @Override
    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        feedback.add(feedbackSupplier.get().getString());
    }

    public void method_9213(class_2561 message) {
        errors.add(message.getString());
    }
}
