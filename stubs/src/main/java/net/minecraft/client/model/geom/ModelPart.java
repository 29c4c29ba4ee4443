// Stands in for Minecraft's model parts: a pivot in pixels (the stand-in poses nothing) and a visibility flag.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

public class ModelPart {
    public float x;
    public float y;
    public float z;
    public boolean visible = true;

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.last().pose().translate(x / 16.0F, y / 16.0F, z / 16.0F);
    }
}
