/*
 * Sets up the client side. It receives snapshot packets, stores them in ChestSnapshotState and
 * then calls method_5431 on the player's inventory. It also binds a repeat-craft key, R by
 * default, that replays the last crafted recipe while a class_479 screen is open. The result of
 * class_437.method_25442() is passed as the craft-all flag.
 */
package com.g2806.chestcrafting.client;

import com.g2806.chestcrafting.ChestCraftingPayloads;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_479;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ChestCraftingClient implements ClientModInitializer {
    private static final class_304 REPEAT_CRAFT_KEY = KeyBindingHelper.registerKeyBinding(
            new class_304(
                    "key.chestcrafting.repeat_craft",
                    class_3675.class_307.field_1668,
                    GLFW.GLFW_KEY_R,
                    "key.categories.inventory"
            )
    );

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(ChestCraftingPayloads.SNAPSHOT_PACKET_ID, (client, handler, buf, responseSender) -> {
            // The read order must mirror sendSnapshotForPos: the item list first, then exactly
            // nine ints.
            List<class_1799> items = buf.method_34066(packetBuf -> packetBuf.method_10819());
            int[] storagePullCounts = new int[9];
            for (int slotIndex = 0; slotIndex < storagePullCounts.length; slotIndex++) {
                storagePullCounts[slotIndex] = buf.method_10816();
            }
            // The buffer is fully read before this point, and only the already-decoded values move
            // to the client thread to update shared state.
            client.execute(() -> {
                ChestSnapshotState.set(items, storagePullCounts);
                // Before a player exists there is no inventory to call method_5431 on, but the
                // snapshot is still stored.
                if (client.field_1724 != null) {
                    client.field_1724.method_31548().method_5431();
                }
            });
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The while loop consumes every queued press, so two presses within one tick trigger
            // two repeat attempts.
            while (REPEAT_CRAFT_KEY.method_1436()) {
                if (client.field_1755 instanceof class_479 screen) {
                    // Let a focused text field keep the key press.
                    if (screen.method_25399() instanceof class_342 textField && textField.method_25370()) {
                        continue;
                    }
                    ChestCraftingUiState.tryRepeatLastCraft(client, class_437.method_25442());
                }
            }
        });
    }
}
