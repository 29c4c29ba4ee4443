/*
 * Draws a player's pin and patch as flat textured quads on the chest that follow the torso's pose.
 * The layer reads the player's outfit from the client-side map in OutfitsClient. It skips
 * invisible players, spectators, players whose body part is hidden and empty outfits, then emits
 * one quad for each slot whose design is not NONE. The selection screen also uses texture() for
 * its icons, so both share one path scheme.
 */
package net.bririra.outfits.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.bririra.outfits.BririraOutfits;
import net.bririra.outfits.Design;
import net.bririra.outfits.Outfit;

public final class OutfitFeatureRenderer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
	public OutfitFeatureRenderer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> context) {
		super(context);
	}

	/**
	 * Builds the path textures/accessory/<slot>/<design id>.png in the bririra_outfits namespace,
	 * so slot "pin" gives textures/accessory/pin/<id>.png.
	 */
	public static ResourceLocation texture(String slot, Design design) {
		return ResourceLocation.fromNamespaceAndPath(BririraOutfits.ID, "textures/accessory/" + slot + "/" + design.id() + ".png");
	}

	@Override
	public void render(PoseStack matrices, MultiBufferSource consumers, int light, AbstractClientPlayer player, float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
		if (player.isInvisible() || player.isSpectator() || !this.getParentModel().body.visible) {
			return;
		}
		Outfit outfit = OutfitsClient.get(player.getUUID());
		if (outfit.equals(Outfit.EMPTY)) {
			return;
		}
		// Pushing and later popping the pose keeps the body transform from leaking into layers
		// rendered after this one.
		matrices.pushPose();
		// Applies the body part's current pivot and rotation, so the quads move with the torso as
		// it bends.
		this.getParentModel().body.translateAndRotate(matrices);
		// Depth in model pixels: with armor in the chest slot the decal moves 0.9 pixel further
		// along negative z to clear the armor.
		float z = player.getItemBySlot(EquipmentSlot.CHEST).getItem() instanceof ArmorItem ? -3.2F : -2.3F;
		if (outfit.pin() != Design.NONE) {
			// The pin covers x 0.6 to 3.2 and y 2.3 to 4.9 pixels.
			draw(matrices, consumers, light, texture("pin", outfit.pin()), 0.6F, 2.3F, 2.6F, 2.6F, z);
		}
		if (outfit.patch() != Design.NONE) {
			// The patch covers x -3.5 to 0.3 and y 5.6 to 8.45 pixels.
			draw(matrices, consumers, light, texture("patch", outfit.patch()), -3.5F, 5.6F, 3.8F, 2.85F, z);
		}
		matrices.popPose();
	}

	/**
	 * Takes coordinates in model pixels and divides them by 16 into block units, so a pin x of 0.6
	 * becomes 0.0375. The four corners map the whole texture (UV 0 to 1). The cutout, no-cull
	 * render type drops transparent pixels and draws the quad from either side.
	 */
	private static void draw(PoseStack matrices, MultiBufferSource consumers, int light, ResourceLocation texture, float x, float y, float width, float height, float z) {
		VertexConsumer vertices = consumers.getBuffer(RenderType.entityCutoutNoCull(texture));
		PoseStack.Pose entry = matrices.last();
		vertex(vertices, entry, x / 16.0F, y / 16.0F, z / 16.0F, 0.0F, 0.0F, light);
		vertex(vertices, entry, x / 16.0F, (y + height) / 16.0F, z / 16.0F, 0.0F, 1.0F, light);
		vertex(vertices, entry, (x + width) / 16.0F, (y + height) / 16.0F, z / 16.0F, 1.0F, 1.0F, light);
		vertex(vertices, entry, (x + width) / 16.0F, y / 16.0F, z / 16.0F, 1.0F, 0.0F, light);
	}

	private static void vertex(VertexConsumer vertices, PoseStack.Pose entry, float x, float y, float z, float u, float v, int light) {
		// A colour of -1 (all bits set) leaves the texture untinted. The normal (0, 0, -1) is
		// transformed by the current pose.
		vertices.addVertex(entry.pose(), x, y, z).setColor(-1).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(entry, 0.0F, 0.0F, -1.0F);
	}
}
