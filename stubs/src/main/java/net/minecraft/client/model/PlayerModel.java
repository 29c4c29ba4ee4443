// Stands in for Minecraft's player model: only the body part that layers follow.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class PlayerModel<T> {
    public final ModelPart body = new ModelPart();
}
