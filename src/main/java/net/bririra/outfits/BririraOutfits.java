/*
 * Runs the server side of the outfit feature: it registers the network payloads, the /outfits
 * command tree and the login events, and keeps each player's pin and patch designs in world saved
 * data. Every change goes through OutfitState and is then broadcast as a Sync payload to all
 * online players that have the channel, so each client holds a copy of everyone's outfit. Two
 * per-player timestamps, measured in game ticks, rate-limit snapshot requests and selection
 * packets. They live only in memory. Client-side code receives its payloads through the two static
 * consumer hooks.
 */
package net.bririra.outfits;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.HandlerThread;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(BririraOutfits.ID)
public final class BririraOutfits {
    public static final String ID = "bririra_outfits";
    public static final Logger LOGGER = LoggerFactory.getLogger(ID);

    /**
     * No-op by default. The client-bound handlers below only forward into whatever consumer is
     * stored here, so without a replacement, incoming Sync and Open payloads are discarded.
     */
    public static Consumer<OutfitPayloads.Sync> clientSync = payload -> {};
    public static Consumer<OutfitPayloads.Open> clientOpen = payload -> {};

    /**
     * Game time of each player's last accepted Select payload, keyed by UUID.
     */
    private final Map<UUID, Long> lastSelection = new HashMap<>();
    /**
     * Game time of each player's last answered snapshot Request.
     */
    private final Map<UUID, Long> lastSnapshot = new HashMap<>();

    public BririraOutfits(IEventBus modBus) {
        modBus.addListener(this::registerPayloads);
        NeoForge.EVENT_BUS.addListener(this::registerCommands);
        NeoForge.EVENT_BUS.addListener(this::loggedIn);
        NeoForge.EVENT_BUS.addListener(this::loggedOut);
        NeoForge.EVENT_BUS.addListener(this::stopped);
        LOGGER.info("BririRa Outfits initialized for NeoForge: 8 pride designs, 2 cosmetic slots, /outfits");
    }

    public static OutfitState state(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(OutfitState.TYPE, ID);
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Registered as optional, so players without the mod can still connect. MAIN makes every
        // handler run on the server thread, which lets the plain HashMaps above be used without
        // locking.
        var registrar = event.registrar("1").optional().executesOn(HandlerThread.MAIN);
        registrar.playToClient(OutfitPayloads.Sync.ID, OutfitPayloads.Sync.CODEC, (payload, context) -> clientSync.accept(payload));
        registrar.playToClient(OutfitPayloads.Open.ID, OutfitPayloads.Open.CODEC, (payload, context) -> clientOpen.accept(payload));
        registrar.playToServer(OutfitPayloads.Request.ID, OutfitPayloads.Request.CODEC, (payload, context) -> {
            // Requests from a player who cannot receive Sync are dropped before any timestamp is
            // recorded, since no reply could reach them.
            if (!(context.player() instanceof ServerPlayer viewer) || !viewer.connection.hasChannel(OutfitPayloads.Sync.ID)) return;
            MinecraftServer server = viewer.getServer();
            long now = server.overworld().getGameTime();
            Long previous = lastSnapshot.get(viewer.getUUID());
            // Ignore snapshot requests arriving within 20 ticks of the previous one.
            if (previous != null && now - previous < 20L) return;
            // The timestamp is stamped before sending, so a burst of requests gets one full
            // snapshot. For example, requests at ticks 100 and 110 are answered once, and a
            // request at 120 is answered again because 120 - 100 = 20.
            lastSnapshot.put(viewer.getUUID(), now);
            for (ServerPlayer online : server.getPlayerList().getPlayers()) {
                // Each online player, the viewer included, becomes a separate Sync. Players with
                // no stored outfit are sent as NONE/NONE.
                send(viewer, OutfitPayloads.Sync.of(online.getUUID(), state(server).get(online.getUUID())));
            }
        });
        registrar.playToServer(OutfitPayloads.Select.ID, OutfitPayloads.Select.CODEC, (payload, context) -> {
            // Only slots 0 (pin) and 1 (patch) are accepted. Anything else is dropped here because
            // Outfit.with would throw for it.
            if (!(context.player() instanceof ServerPlayer player) || payload.slot() < 0 || payload.slot() > 1) return;
            // Validating the index here is what keeps the orElseThrow below from ever throwing.
            if (Design.fromWire(payload.design()).isEmpty()) return;
            long now = player.getServer().overworld().getGameTime();
            Long previous = lastSelection.get(player.getUUID());
            // Selections within 4 ticks are rejected; resend the current outfit so the client resyncs.
            if (previous != null && now - previous < 4L) {
                send(player, OutfitPayloads.Sync.of(player.getUUID(), state(player.getServer()).get(player.getUUID())));
                return;
            }
            // Rejected packets leave the timestamp unchanged, so the window counts from the last
            // accepted selection: accepted at tick 0, rejected at 3, accepted at 6.
            lastSelection.put(player.getUUID(), now);
            equip(player, payload.slot(), Design.fromWire(payload.design()).orElseThrow());
        });
    }

    /**
     * Catches the newcomer up on every online player's outfit, then announces the newcomer's own
     * outfit to everyone.
     */
    private void loggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MinecraftServer server = player.getServer();
        for (ServerPlayer online : server.getPlayerList().getPlayers()) {
            send(player, OutfitPayloads.Sync.of(online.getUUID(), state(server).get(online.getUUID())));
        }
        broadcast(server, OutfitPayloads.Sync.of(player.getUUID(), state(server).get(player.getUUID())));
    }

    private void loggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Cooldowns are forgotten on logout, so the maps do not keep entries for departed players
        // and a rejoining player starts with no cooldown.
        lastSelection.remove(event.getEntity().getUUID());
        lastSnapshot.remove(event.getEntity().getUUID());
    }

    private void stopped(ServerStoppedEvent event) {
        // The timestamps hold one world's game time. If they were kept into another world with a
        // lower time, now - previous would be negative, fall below both limits and reject
        // requests.
        lastSelection.clear();
        lastSnapshot.clear();
    }

    private void registerCommands(RegisterCommandsEvent event) {
        var root = Commands.literal("outfits")
                .executes(context -> open(context.getSource()));
        // Builds /outfits pin <design> and /outfits patch <design>, mapping slot 0 to pin and slot
        // 1 to patch. selectedSlot is a per-iteration copy the lambdas can capture.
        for (int slot = 0; slot < 2; slot++) {
            int selectedSlot = slot;
            root.then(Commands.literal(slot == 0 ? "pin" : "patch")
                    .then(Commands.argument("design", StringArgumentType.word())
                            .suggests((context, builder) -> {
                                // Suggests every id, including none, which resets the slot.
                                for (Design design : Design.values()) builder.suggest(design.id());
                                return builder.buildFuture();
                            })
                            .executes(context -> {
                                ServerPlayer player = context.getSource().getPlayerOrException();
                                var design = Design.fromId(StringArgumentType.getString(context, "design"));
                                // Unknown words fail with result 0 and leave the outfit untouched.
                                if (design.isEmpty()) {
                                    context.getSource().sendFailure(Component.translatable("bririra_outfits.invalid_design"));
                                    return 0;
                                }
                                // The command path skips the selection cooldown that Select
                                // payloads go through.
                                equip(player, selectedSlot, design.get());
                                context.getSource().sendSuccess(() -> Component.translatable("bririra_outfits.updated"), false);
                                return 1;
                            })));
        }
        root.then(Commands.literal("clear").executes(context -> {
            ServerPlayer player = context.getSource().getPlayerOrException();
            // Storing EMPTY removes the player's entry. The broadcast is sent even when nothing
            // had changed, because the result of set is ignored.
            state(player.getServer()).set(player.getUUID(), Outfit.EMPTY);
            broadcast(player.getServer(), OutfitPayloads.Sync.of(player.getUUID(), Outfit.EMPTY));
            context.getSource().sendSuccess(() -> Component.translatable("bririra_outfits.cleared"), false);
            return 1;
        }));
        event.getDispatcher().register(root);
    }

    private static int open(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // The screen needs the client mod, so players without the Open channel get a message
        // instead.
        if (!player.connection.hasChannel(OutfitPayloads.Open.ID)) {
            source.sendFailure(Component.translatable("bririra_outfits.install_client"));
            return 0;
        }
        Outfit outfit = state(player.getServer()).get(player.getUUID());
        // Designs travel as ordinals and are decoded back with Open.outfit.
        PacketDistributor.sendToPlayer(player, new OutfitPayloads.Open(outfit.pin().ordinal(), outfit.patch().ordinal()));
        return 1;
    }

    private static void equip(ServerPlayer player, int slot, Design design) {
        OutfitState state = state(player.getServer());
        // Reads the stored outfit, swaps one slot and writes it back. The slot must be 0 or 1,
        // otherwise with throws.
        Outfit outfit = state.get(player.getUUID()).with(slot, design);
        state.set(player.getUUID(), outfit);
        // The broadcast also reaches the player, which keeps their own client in step.
        broadcast(player.getServer(), OutfitPayloads.Sync.of(player.getUUID(), outfit));
    }

    private static void broadcast(MinecraftServer server, OutfitPayloads.Sync payload) {
        for (ServerPlayer viewer : server.getPlayerList().getPlayers()) send(viewer, payload);
    }

    private static void send(ServerPlayer player, OutfitPayloads.Sync payload) {
        // Skips clients that lack the channel; the optional registration allows such clients to
        // connect.
        if (player.connection.hasChannel(OutfitPayloads.Sync.ID)) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }
}
