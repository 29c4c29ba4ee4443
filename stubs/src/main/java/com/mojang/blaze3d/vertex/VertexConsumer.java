// Stands in for Minecraft's vertex consumer: it prints each quad's corners in model pixels and drops the rest.
package com.mojang.blaze3d.vertex;

import java.util.Locale;

import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {
    private final ResourceLocation texture;
    private final StringBuilder quad = new StringBuilder();
    private int vertices;

    public VertexConsumer(ResourceLocation texture) {
        this.texture = texture;
    }

    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f corner = pose.transformPosition(x, y, z, new Vector3f()).mul(16.0F);
        quad.append(String.format(Locale.ROOT, " (%.2f, %.2f, %.2f)", corner.x, corner.y, corner.z));
        if (++vertices % 4 == 0) {
            System.out.println("  quad " + texture + Main.missing(texture) + quad);
            quad.setLength(0);
        }
        return this;
    }

    /**
     * Colour, UV, overlay, light and normal are dropped here; Minecraft's consumers write them
     * into the vertex data.
     */
    public VertexConsumer setColor(int color) {
        return this;
    }

    public VertexConsumer setUv(float u, float v) {
        return this;
    }

    public VertexConsumer setOverlay(int overlay) {
        return this;
    }

    public VertexConsumer setLight(int light) {
        return this;
    }

    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        return this;
    }
}
