// Stands in for Minecraft's client-side connection to the server.
package net.minecraft.client.multiplayer;

import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike Minecraft's, this stub is itself a Connection.
 */
public class ClientPacketListener extends Connection {
    public ClientPacketListener(Set<ResourceLocation> channels, Consumer<CustomPacketPayload> receiver) {
        super(channels, receiver);
    }
}
