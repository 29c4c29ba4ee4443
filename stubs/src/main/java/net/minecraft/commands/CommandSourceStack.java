// Stands in for Minecraft's command source: the player who typed the command, who gets its feedback.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    /**
     * This returns the stored player, even null, where Minecraft throws for a source that is no
     * player.
     */
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        player.sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        player.sendSystemMessage(message.withStyle(ChatFormatting.RED));
    }
}
