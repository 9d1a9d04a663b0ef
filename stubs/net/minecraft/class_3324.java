// Stand-in for Minecraft 1.21.1's PlayerManager (intermediary class_3324): the online players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(UUID uuid) {
        return players.stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * The overlay flag is ignored here, unlike the game, which shows overlay messages above the
     * hotbar rather than in chat.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 player : players) player.messages.add(message.getString());
        server.log("[broadcast] " + message.getString());
    }
}
