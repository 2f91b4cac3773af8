// Stand-in for Fabric API's ServerPlayNetworking: a payload goes to the receiver that the player's client
// registered for its channel, as the integrated server's connection would carry it.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {
    }

    public static boolean canSend(class_3222 player, class_2960 channelName) {
        return ClientPlayNetworking.receiver(channelName) != null;
    }

    public static void send(class_3222 player, class_2960 channelName, class_2540 buf) {
        ClientPlayNetworking.PlayChannelHandler handler = ClientPlayNetworking.receiver(channelName);
        if (handler == null) {
            throw new IllegalStateException("no receiver for " + channelName);
        }
        handler.receive(player.field_13987.client, null, buf, null);
    }
}
