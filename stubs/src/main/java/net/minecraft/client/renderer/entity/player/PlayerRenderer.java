// Stands in for Minecraft's player renderer: a player model and the layers drawn over it.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

public class PlayerRenderer implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();

    public PlayerModel<AbstractClientPlayer> getModel() {
        return model;
    }

    public boolean addLayer(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) {
        return layers.add(layer);
    }

    // The player stands still.
    public void render(AbstractClientPlayer player, PoseStack poseStack, MultiBufferSource buffers, int light) {
        // Unlike Minecraft, only the layers are drawn, never the model, and every animation value
        // is zero.
        for (var layer : layers) layer.render(poseStack, buffers, light, player, 0, 0, 0, 0, 0, 0);
    }
}
