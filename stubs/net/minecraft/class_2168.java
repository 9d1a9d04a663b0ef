// Stand-in for Minecraft 1.21.1's ServerCommandSource (intermediary class_2168): who typed a command
// (a player, or the console when player is null) and with which permission level.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** The player who typed the command, or null for the console. */
    public class_3222 method_44023() {
        return player;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        tell(feedback.get().getString());
    }

    public void method_9213(class_2561 message) {
        tell("error: " + message.getString());
    }

    private void tell(String message) {
        if (player != null) player.method_7353(class_2561.method_43470(message), false);
        else server.log("[console] " + message);
    }
}
