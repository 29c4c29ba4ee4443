/*
 * Serves as the client entry point and keeps a map from player UUID to outfit that is filled from
 * Sync payloads. It stores its handlers in static fields of BririraOutfits, through which
 * received payloads reach this code. It also requests outfits at login, clears them at logout and
 * adds the outfit layer to every player renderer.
 */
package net.bririra.outfits.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.bririra.outfits.BririraOutfits;
import net.bririra.outfits.Outfit;
import net.bririra.outfits.OutfitPayloads;

@Mod(value = BririraOutfits.ID, dist = Dist.CLIENT)
public final class OutfitsClient {
	/**
	 * Holds only players with a non-empty outfit; get() reports EMPTY for anyone missing.
	 */
	private static final Map<UUID, Outfit> OUTFITS = new HashMap<>();

	public static Outfit get(UUID player) {
		return OUTFITS.getOrDefault(player, Outfit.EMPTY);
	}

	/**
	 * Called by NeoForge with the mod event bus. Render layers are registered there, while login
	 * and logout events go through the game bus.
	 */
	public OutfitsClient(IEventBus modBus) {
		BririraOutfits.clientSync = OutfitsClient::sync;
		BririraOutfits.clientOpen = payload -> Minecraft.getInstance().setScreen(new OutfitScreen(payload.outfit()));
		modBus.addListener(OutfitsClient::addLayers);
		NeoForge.EVENT_BUS.addListener(OutfitsClient::loggedIn);
		NeoForge.EVENT_BUS.addListener(OutfitsClient::loggedOut);
	}

	private static void sync(OutfitPayloads.Sync payload) {
		Minecraft client = Minecraft.getInstance();
		// An empty outfit removes the entry instead of storing it, and get() still returns EMPTY
		// for that player.
		if (payload.outfit().equals(Outfit.EMPTY)) {
			OUTFITS.remove(payload.player());
		} else {
			OUTFITS.put(payload.player(), payload.outfit());
		}
		// Refreshes the open picker only when the sync concerns the local player.
		if (client.player != null && client.player.getUUID().equals(payload.player()) && client.screen instanceof OutfitScreen screen) {
			screen.update(payload.outfit());
		}
	}

	private static void loggedIn(ClientPlayerNetworkEvent.LoggingIn event) {
		ClientPacketListener connection = Minecraft.getInstance().getConnection();
		// Requests only when the server has the channel, so joining a server without it sends
		// nothing.
		if (connection != null && connection.hasChannel(OutfitPayloads.Request.ID)) {
			PacketDistributor.sendToServer(new OutfitPayloads.Request());
		}
	}

	private static void loggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
		// Keeps outfits from the previous server out of the next session.
		OUTFITS.clear();
	}

	private static void addLayers(EntityRenderersEvent.AddLayers event) {
		// Each skin model has its own renderer. Missing renderers are skipped, and the others each
		// get a fresh layer.
		for (PlayerSkin.Model skin : event.getSkins()) {
			PlayerRenderer renderer = event.getSkin(skin);
			if (renderer != null) {
				renderer.addLayer(new OutfitFeatureRenderer(renderer));
			}
		}
	}
}
