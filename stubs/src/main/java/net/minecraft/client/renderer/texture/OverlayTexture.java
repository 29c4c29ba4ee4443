// Stands in for Minecraft's overlay texture: the value for no hurt or flash tint.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 0;
}
