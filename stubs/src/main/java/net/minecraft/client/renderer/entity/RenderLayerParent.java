// Stands in for Minecraft's owner of render layers: it hands them its model.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T, M> {
    M getModel();
}
