/*
 * Defines the four custom packets exchanged with the client: Request and Select go to the server,
 * while Sync and Open go to the client. Each record pairs a versioned channel id with a stream
 * codec. Designs always travel as Design ordinals in varints rather than as string ids. Sync and
 * Open decode leniently, so an unknown ordinal shows as NONE instead of breaking the packet.
 */
package net.bririra.outfits;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public final class OutfitPayloads {
    private OutfitPayloads() {}

    public record Request() implements CustomPacketPayload {
        public static final Type<Request> ID = new Type<>(ResourceLocation.fromNamespaceAndPath(BririraOutfits.ID, "request_v1"));
        /**
         * Carries no fields, so the codec writes nothing and reads back a fresh instance.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Request> CODEC = StreamCodec.ofMember((value, buffer) -> {}, buffer -> new Request());
        public Type<Request> type() { return ID; }
    }

    /**
     * Sent by the client with a slot and a design ordinal. The server handler checks both ranges
     * before using them.
     */
    public record Select(int slot, int design) implements CustomPacketPayload {
        public static final Type<Select> ID = new Type<>(ResourceLocation.fromNamespaceAndPath(BririraOutfits.ID, "select_v1"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Select> CODEC = StreamCodec.ofMember((value, buffer) -> {
            // Fields are written and read in the same order, slot then design. Changing one side
            // alone corrupts decoding.
            buffer.writeVarInt(value.slot);
            buffer.writeVarInt(value.design);
        }, buffer -> new Select(buffer.readVarInt(), buffer.readVarInt()));
        public Type<Select> type() { return ID; }
    }

    public record Sync(UUID player, int pin, int patch) implements CustomPacketPayload {
        public static final Type<Sync> ID = new Type<>(ResourceLocation.fromNamespaceAndPath(BririraOutfits.ID, "sync_v1"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Sync> CODEC = StreamCodec.ofMember((value, buffer) -> {
            // The wire order is UUID, pin, patch, matching the decoder below.
            buffer.writeUUID(value.player);
            buffer.writeVarInt(value.pin);
            buffer.writeVarInt(value.patch);
        }, buffer -> new Sync(buffer.readUUID(), buffer.readVarInt(), buffer.readVarInt()));
        public Type<Sync> type() { return ID; }

        /**
         * Out-of-range ordinals, such as 42, fall back to NONE.
         */
        public Outfit outfit() {
            return new Outfit(Design.fromWire(pin).orElse(Design.NONE), Design.fromWire(patch).orElse(Design.NONE));
        }

        public static Sync of(UUID player, Outfit outfit) {
            // Reordering the Design constants changes these ordinals, so client and server must
            // share the same enum order.
            return new Sync(player, outfit.pin().ordinal(), outfit.patch().ordinal());
        }
    }

    /**
     * Tells the client which designs are currently equipped when /outfits is run.
     */
    public record Open(int pin, int patch) implements CustomPacketPayload {
        public static final Type<Open> ID = new Type<>(ResourceLocation.fromNamespaceAndPath(BririraOutfits.ID, "open_v1"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Open> CODEC = StreamCodec.ofMember((value, buffer) -> {
            buffer.writeVarInt(value.pin);
            buffer.writeVarInt(value.patch);
        }, buffer -> new Open(buffer.readVarInt(), buffer.readVarInt()));
        public Type<Open> type() { return ID; }

        public Outfit outfit() {
            return new Outfit(Design.fromWire(pin).orElse(Design.NONE), Design.fromWire(patch).orElse(Design.NONE));
        }
    }
}
