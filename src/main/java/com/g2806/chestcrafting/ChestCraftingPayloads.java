/*
 * Builds and sends each player a snapshot packet that lists the items
 * NearbyCrafting.createStorageSnapshot collects around a table position, followed by nine per-slot
 * storage pull counts. sendSnapshot gets the context from the player's open class_1714 handler
 * through VirtualCraftingHandlerAccess. sendSnapshotForContext checks the channel, then resolves
 * the world and position from the context. Only server worlds reach sendSnapshotForPos, which
 * writes the items and then the counts, the order ChestCraftingClient reads them back in.
 */
package com.g2806.chestcrafting;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1714;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3914;

public final class ChestCraftingPayloads {
    public static final class_2960 SNAPSHOT_PACKET_ID = new class_2960(Chestcrafting.MOD_ID, "snapshot");

    private ChestCraftingPayloads() {
    }

    public static void sendSnapshot(class_3222 player) {
        // Players whose open handler is not a class_1714 get no packet at all.
        if (!(player.field_7512 instanceof class_1714 handler)) {
            return;
        }

        sendSnapshotForContext(player, ((VirtualCraftingHandlerAccess) handler).chestcrafting$getContext());
    }

    public static void sendSnapshotForContext(class_3222 player, class_3914 context) {
        // Clients that have not registered a receiver for this channel are skipped, so nothing is
        // sent that they could not read.
        if (!ServerPlayNetworking.canSend(player, SNAPSHOT_PACKET_ID)) {
            return;
        }

        context.method_17393((world, tablePos) -> {
            if (world instanceof class_3218 serverWorld) {
                sendSnapshotForPos(player, serverWorld, tablePos);
            }
        });
    }

    private static void sendSnapshotForPos(class_3222 player, class_3218 world, class_2338 tablePos) {
        List<class_1799> items = NearbyCrafting.createStorageSnapshot(world, player, tablePos);
        // Index 0 holds screen slot 1, so a pull with screenSlot 5 increments index 4, and two
        // pulls on that slot leave it at 2; pulls outside 1..9 are dropped.
        int[] storagePullCounts = new int[9];
        // The handler is checked again because sendSnapshotForContext is public; with any other
        // handler the counts stay zero.
        if (player.field_7512 instanceof class_1714 handler) {
            VirtualCraftingHandlerAccess access = (VirtualCraftingHandlerAccess) handler;
            for (NearbyCrafting.StoragePull pull : access.chestcrafting$getStoragePulls()) {
                if (pull.screenSlot >= 1 && pull.screenSlot <= 9) {
                    storagePullCounts[pull.screenSlot - 1]++;
                }
            }
        }

        class_2540 buf = PacketByteBufs.create();
        // The item list is written first and exactly nine ints follow it, matching the reads in
        // the client receiver.
        buf.method_34062(items, (packetBuf, stack) -> packetBuf.method_10793(stack));
        for (int slotIndex = 0; slotIndex < storagePullCounts.length; slotIndex++) {
            buf.method_10804(storagePullCounts[slotIndex]);
        }
        ServerPlayNetworking.send(player, SNAPSHOT_PACKET_ID, buf);
    }
}
