// Stands in for a player's network connection: the channels that its other side has, and the way there.
package net.minecraft.network;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public class Connection {
    private final Set<ResourceLocation> channels;
    private final Consumer<CustomPacketPayload> receiver;

    public Connection(Set<ResourceLocation> channels, Consumer<CustomPacketPayload> receiver) {
        this.channels = channels;
        this.receiver = receiver;
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return channels.contains(type.id());
    }

    public void send(CustomPacketPayload payload) {
        receiver.accept(payload);
    }
}
