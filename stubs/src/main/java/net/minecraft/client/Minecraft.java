// Stands in for Minecraft's client: its player, its connection and the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.AbstractClientPlayer;

public class Minecraft {
    private static Minecraft instance;
    public AbstractClientPlayer player;
    public ClientPacketListener connection;
    public Screen screen;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    // 427 by 240 is the default window at GUI scale 2.
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(427, 240);
    }
}
