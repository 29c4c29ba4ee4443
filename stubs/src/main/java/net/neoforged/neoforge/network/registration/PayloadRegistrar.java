// Stands in for NeoForge's payload registrar: each payload's codec, direction, handler, version and options.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {
    public record Registration(StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec, BiConsumer<CustomPacketPayload, IPayloadContext> handler, boolean toClient, String version, boolean optional, HandlerThread thread) {}

    private final Map<ResourceLocation, Registration> registered;
    private final String version;
    private boolean optional;
    private HandlerThread thread = HandlerThread.MAIN;

    public PayloadRegistrar(Map<ResourceLocation, Registration> registered, String version) {
        this.registered = registered;
        this.version = version;
    }

    /**
     * Sets the flag on this registrar, which NeoForge would copy, so later registrations through
     * it stay optional too.
     */
    public PayloadRegistrar optional() {
        optional = true;
        return this;
    }

    public PayloadRegistrar executesOn(HandlerThread thread) {
        this.thread = thread;
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        return register(type, codec, handler, true);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        return register(type, codec, handler, false);
    }

    @SuppressWarnings("unchecked")
    private PayloadRegistrar register(CustomPacketPayload.Type<?> type, StreamCodec<?, ?> codec, BiConsumer<?, IPayloadContext> handler, boolean toClient) {
        // A second registration for one id replaces the first; NeoForge rejects duplicates.
        registered.put(type.id(), new Registration((StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) codec, (BiConsumer<CustomPacketPayload, IPayloadContext>) handler, toClient, version, optional, thread));
        return this;
    }
}
