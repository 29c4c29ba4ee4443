// Stands in for the game and NeoForge's loader: it loads the mods, then plays lines from standard input.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Main {
    private final Map<ResourceLocation, PayloadRegistrar.Registration> registered = new LinkedHashMap<>();
    private final Path world;
    private final IEventBus modBus = BusBuilder.builder().build();
    private final Map<PlayerSkin.Model, PlayerRenderer> renderers = new EnumMap<>(PlayerSkin.Model.class);
    private final Map<String, AbstractClientPlayer> seen = new LinkedHashMap<>();
    private MinecraftServer server;
    private Minecraft client;

    public Main(Path world) {
        this.world = world;
    }

    /**
     * Minecraft's own main parses launch options and runs the game window; this one reads lines
     * from standard input instead, stopping at stop or at end of input.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main(Path.of("world"));
        game.start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                game.line(line);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        game.line("stop");
    }

    public void start(String... entryClasses) throws Exception {
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        client = new Minecraft();
        StringBuilder declared = new StringBuilder();
        for (URL toml : Collections.list(Main.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = toml.openStream()) {
                declared.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        Component.loadLanguage("minecraft");
        // Entry classes come from the arguments, not from a scan for @Mod as in NeoForge, and the
        // id check is a substring search over all mods.toml text found.
        for (String name : entryClasses) {
            Class<?> entry = Class.forName(name);
            Mod mod = entry.getAnnotation(Mod.class);
            if (mod == null || !declared.toString().contains("modId=\"" + mod.value() + "\"")) {
                System.out.println("refused " + name + ": its mod id is not declared");
            } else {
                entry.getConstructor(IEventBus.class).newInstance(modBus);
                Component.loadLanguage(mod.value());
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent(registered));
        registered.forEach((id, payload) -> System.out.printf("payload %s to %s, version %s%s, on %s%n", id,
                payload.toClient() ? "client" : "server", payload.version(), payload.optional() ? ", optional" : "", payload.thread()));
        for (PlayerSkin.Model model : PlayerSkin.Model.values()) renderers.put(model, new PlayerRenderer());
        modBus.post(new EntityRenderersEvent.AddLayers(renderers));
        renderers.forEach((model, renderer) -> renderer.layers.forEach(layer -> System.out.println(model + " player renderer layer " + layer.getClass().getSimpleName())));
        server = new MinecraftServer(world);
        // Commands are registered once here; a real server also posts this event again when data
        // packs reload.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
    }

    public void line(String line) throws Exception {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join" -> join(words[1], words.length > 2 && words[2].equals("vanilla"));
            case "leave" -> leave(player(words[1]));
            case "tab" -> System.out.println("suggestions: " + String.join(" ", server.dispatcher.getCompletionSuggestions(line.substring(line.indexOf('/') + 1), new CommandSourceStack(player(words[1])))));
            // Only the overworld's game time moves; no tick events are posted, unlike a running
            // server.
            case "tick" -> server.overworld().gameTime += Long.parseLong(words[1]);
            case "click" -> click(line.trim().substring(5).trim());
            case "set" -> set(seen.get(player(words[1]).name), words[2]);
            case "render" -> render();
            case "stop" -> {
                server.overworld().getDataStorage().save();
                NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
                System.out.println("server stopped");
            }
            default -> {
                if (words.length < 2 || !words[1].startsWith("/")) throw new IllegalArgumentException("unknown line: " + line);
                ServerPlayer player = player(words[0]);
                try {
                    server.dispatcher.execute(line.substring(line.indexOf('/') + 1), new CommandSourceStack(player));
                } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
                    player.sendSystemMessage(Component.literal(e.getMessage()));
                }
            }
        }
    }

    public ServerPlayer player(String name) {
        return server.getPlayerList().getPlayers().stream().filter(player -> player.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(name + " is not online"));
    }

    public static String missing(ResourceLocation texture) {
        return Main.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null ? " (missing)" : "";
    }

    // The first player with the mod while none is connected is this client's own; the others are remote clients.
    private void join(String name, boolean vanilla) {
        if (vanilla && registered.values().stream().anyMatch(payload -> !payload.optional())) {
            System.out.println(name + " refused: the server needs the mod's channels");
            return;
        }
        boolean local = !vanilla && client.player == null;
        ServerPlayer player = new ServerPlayer(name, server);
        AbstractClientPlayer seenAs = new AbstractClientPlayer(name);
        player.connection = new Connection(vanilla ? Collections.emptySet() : registered.keySet(), deliver(name + " receives", local ? seenAs : null));
        seen.put(name, seenAs);
        server.getPlayerList().getPlayers().add(player);
        System.out.println(name + (vanilla ? " joined without the mod" : local ? " joined as this client's player" : " joined with the mod"));
        if (local) {
            client.player = seenAs;
            client.connection = new ClientPacketListener(registered.keySet(), deliver(name + " sends", player));
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        if (local) NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    private void leave(ServerPlayer player) {
        if (client.player != null && client.player.name.equals(player.name)) {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            client.player = null;
            client.connection = null;
            client.setScreen(null);
        }
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.getPlayerList().getPlayers().remove(player);
        seen.remove(player.name);
        System.out.println(player.name + " left");
    }

    // The other side gets what the registered codec reads back from the bytes, printed with names for
    // UUIDs; only this client's and the server's handlers run here.
    private Consumer<CustomPacketPayload> deliver(String what, Player to) {
        return sent -> {
            var registration = registered.get(sent.type().id());
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            registration.codec().encode(buffer, sent);
            CustomPacketPayload payload = registration.codec().decode(buffer);
            String text = payload.toString();
            for (Player player : seen.values()) text = text.replace(player.getUUID().toString(), player.name);
            System.out.println(what + " " + text);
            if (to != null) registration.handler().accept(payload, () -> to);
        };
    }

    // Both picker columns hold the same labels, so a trailing number picks the nth button with the label.
    private void click(String text) {
        String[] label = text.split(" (?=\\d+$)");
        int index = label.length > 1 ? Integer.parseInt(label[1]) - 1 : 0;
        client.screen.renderables.stream().filter(button -> button.getMessage().getString().equals(label[0])).toList().get(index).onPress();
    }

    private void set(Player player, String state) {
        switch (state) {
            case "invisible" -> player.invisible = !player.invisible;
            case "spectator" -> player.spectator = !player.spectator;
            case "armor" -> player.chest = player.chest == ItemStack.EMPTY ? new ItemStack(new ArmorItem()) : ItemStack.EMPTY;
            default -> throw new IllegalArgumentException(state);
        }
    }

    // Each player's name comes before the quads that its layers draw; a player can have none.
    private void render() {
        if (client.screen != null) client.screen.render(new GuiGraphics(), 0, 0, 0);
        if (client.player == null) return;
        for (AbstractClientPlayer player : seen.values()) {
            System.out.println(player.name + ":");
            // Every player, the local one too, goes through the WIDE renderer, whereas Minecraft
            // picks the renderer by each player's skin model.
            renderers.get(PlayerSkin.Model.WIDE).render(player, new PoseStack(), type -> new VertexConsumer(type.texture()), 0xF000F0);
        }
    }
}
