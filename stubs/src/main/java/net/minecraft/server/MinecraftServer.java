// Stand-in for Minecraft 1.20.1's MinecraftServer: its players, a tick counter and a Brigadier dispatcher.
// Starting it fires CommandRegistrationCallback; a tick syncs the players' screens, then fires END_SERVER_TICK.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public abstract class MinecraftServer {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_3324 playerManager = new class_3324();
    private int ticks;

    /** Host: the server starts and its commands are registered. */
    public void start() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.field_25421);
    }

    /** Host: one server tick. */
    public void tick() {
        ticks++;
        for (class_3222 player : playerManager.method_14571()) {
            if (player.field_7512 != null) {
                player.field_7512.method_7623();
            }
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Host: runs a command as the source; a syntax error goes to the source's errors. */
    public int runCommand(class_2168 source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
            return 0;
        }
    }

    public int method_3780() {
        return ticks;
    }

    public class_3324 method_3760() {
        return playerManager;
    }
}
