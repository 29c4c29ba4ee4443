// Stands in for Minecraft's GUI drawing: each fill, text and texture is printed instead of drawn.
package net.minecraft.client.gui;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("  fill %d,%d to %d,%d colour %08x%n", x1, y1, x2, y2, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        System.out.printf("  text \"%s\" centred on %d,%d%n", text, x, y);
    }

    /**
     * The texture offsets and texture size are ignored; only position and drawn size print.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        System.out.printf("  icon %s at %d,%d %dx%d%s%n", texture, x, y, width, height, Main.missing(texture));
    }
}
