/*
 * Serves as the mod's common entry point and holds the server-wide storage radius, which starts at
 * 8 and is kept between 1 and 16 by the command argument. It registers /crafting radius to show
 * the value, /crafting radius <value> to set it and /crafting reset to restore the default. A
 * server tick hook resends snapshots to every player every 10 ticks, and any change to the radius
 * resends them right away through pushSnapshots.
 */
package com.g2806.chestcrafting;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Chestcrafting implements ModInitializer {
        public static final String MOD_ID = "chestcrafting";
        public static final int DEFAULT_STORAGE_RADIUS = 8;
        public static final int MIN_STORAGE_RADIUS = 1;
        public static final int MAX_STORAGE_RADIUS = 16;
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
        /**
         * The radius lives only in this static field, so each new JVM starts at
         * DEFAULT_STORAGE_RADIUS.
         */
        private static int storageRadius = DEFAULT_STORAGE_RADIUS;

	@Override
        public void onInitialize() {
                // Only the value and reset branches carry the method_9259(2) requirement, so any
                // source can view the radius. Out-of-range values never reach setRadius, because
                // the integer argument rejects them.
                CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                                dispatcher.register(
                                                class_2170.method_9247("crafting")
                                                                .then(class_2170.method_9247("radius")
                                                                                .executes(context -> showRadius(context.getSource()))
                                                                                .then(class_2170.method_9244("value",
                                                                                                                IntegerArgumentType.integer(MIN_STORAGE_RADIUS, MAX_STORAGE_RADIUS))
                                                                                                .requires(source -> source.method_9259(2))
                                                                                                .executes(context -> setRadius(context.getSource(),
                                                                                                                IntegerArgumentType.getInteger(context, "value")))))
                                                                .then(class_2170.method_9247("reset")
                                                                                .requires(source -> source.method_9259(2))
                                                                                .executes(context -> resetRadius(context.getSource())))));

                // Refresh the storage snapshots every 10 ticks.
                ServerTickEvents.END_SERVER_TICK.register(server -> {
                        // With a 10-tick step, ticks 10, 20 and 30 send snapshots and the nine
                        // ticks in between return early.
                        if (server.method_3780() % 10 != 0) {
                                return;
                        }

                        // ChestCraftingPayloads.sendSnapshot decides for each player whether a
                        // packet goes out.
                        for (class_3222 player : server.method_3760().method_14571()) {
                                ChestCraftingPayloads.sendSnapshot(player);
                        }
                });
		LOGGER.info("Chest Crafting loaded.");
	}

        public static int getStorageRadius() {
                return storageRadius;
        }

        /**
         * Radius 8 gives 64, and the maximum of 16 gives 256, so int cannot overflow within the
         * allowed range.
         */
        public static int getStorageRadiusSquared() {
                return storageRadius * storageRadius;
        }

        private static int showRadius(class_2168 source) {
                source.method_9226(() -> class_2561.method_43470("Current crafting radius: " + storageRadius + " blocks."), false);
                // The radius is also the command's integer result.
                return storageRadius;
        }

        private static int setRadius(class_2168 source, int radius) {
                // Setting the current value only reports it and skips the snapshot push.
                if (storageRadius == radius) {
                        source.method_9226(() -> class_2561.method_43470("Crafting radius is already " + radius + " blocks."), false);
                        return radius;
                }

                // The field is assigned before pushSnapshots, so any snapshot code that reads the
                // radius during the push sees the new value.
                storageRadius = radius;
                // The push is immediate, so open screens do not wait up to 10 ticks for the next
                // periodic refresh.
                pushSnapshots(source.method_9211());
                source.method_9226(() -> class_2561.method_43470("Crafting radius set to " + radius + " blocks."), false);
                return radius;
        }

        private static int resetRadius(class_2168 source) {
                // Like setRadius, this does nothing beyond the message when the value is already
                // the default.
                if (storageRadius == DEFAULT_STORAGE_RADIUS) {
                        source.method_9226(() -> class_2561.method_43470("Crafting radius is already at the default of " + DEFAULT_STORAGE_RADIUS + " blocks."), false);
                        return storageRadius;
                }

                storageRadius = DEFAULT_STORAGE_RADIUS;
                pushSnapshots(source.method_9211());
                source.method_9226(() -> class_2561.method_43470("Crafting radius reset to default (" + DEFAULT_STORAGE_RADIUS + " blocks)."), false);
                return storageRadius;
        }

        /**
         * This is the same loop the tick hook runs, minus the every-10-ticks check.
         */
        private static void pushSnapshots(MinecraftServer server) {
                for (class_3222 player : server.method_3760().method_14571()) {
                        ChestCraftingPayloads.sendSnapshot(player);
                }
        }
}
