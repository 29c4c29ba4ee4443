// Stands in for Minecraft's players as a client sees them.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(String name) {
        super(name);
    }
}
