// Stand-in for Fabric API's ClientPlayNetworking: the client's receivers by channel.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new ConcurrentHashMap<>();

    private ClientPlayNetworking() {
    }

    public static boolean registerGlobalReceiver(class_2960 channelName, PlayChannelHandler channelHandler) {
        return RECEIVERS.putIfAbsent(channelName, channelHandler) == null;
    }

    /** Host: the receiver registered for a channel, or null. */
    public static PlayChannelHandler receiver(class_2960 channelName) {
        return RECEIVERS.get(channelName);
    }

    public interface PlayChannelHandler {
        void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender);
    }
}
