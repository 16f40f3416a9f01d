// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player or the console) and where replies go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType("A player is required to run this command here");
    private final MinecraftServer server;
    private final ServerPlayer player; // null for the console
    private final int permission;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission) { this.server = server; this.player = player; this.permission = permission; }

    public boolean hasPermission(int level) { return permission >= level; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw ERROR_NOT_PLAYER.create();
        return player;
    }

    public void sendSystemMessage(Component message) {
        // Console messages are added to server.consoleLog here rather than logged.
        if (player != null) player.sendSystemMessage(message);
        else server.consoleLog.add(message.getString());
    }

    /**
     * Flattens the message and prefixes the red code, where Minecraft styles the component red.
     */
    public void sendFailure(Component message) { sendSystemMessage(Component.literal(ChatFormatting.RED + message.getString())); }
}
