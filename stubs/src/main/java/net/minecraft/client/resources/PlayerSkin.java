// Stands in for Minecraft's player skins: only their two body models.
package net.minecraft.client.resources;

public class PlayerSkin {
    public enum Model {
        SLIM, WIDE
    }
}
