// Stands in for Minecraft's server-side player: its server, its connection and its chat.
package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public Connection connection;
    private final MinecraftServer server;

    public ServerPlayer(String name, MinecraftServer server) {
        super(name);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void sendSystemMessage(Component message) {
        // Printed to standard output instead of being sent to the client.
        System.out.println(name + " sees: " + message);
    }
}
