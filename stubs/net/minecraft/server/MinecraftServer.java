// Stand-in for Minecraft 1.21.1's MinecraftServer: its worlds (the overworld and one for each
// data/<namespace>/dimension/<path>.json on the classpath), players, scoreboard and commands. The
// host's acts (start, join, tick, stop) fire the events the game fires; what players and the
// console are told goes to the given output.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_746;
import net.minecraft.class_7924;

/**
 * Unlike the game's server, nothing here runs on its own thread or network: the host calls join,
 * tick and stop itself, and dimension files are found only in directories, since jar resources are
 * skipped.
 */
public class MinecraftServer {
    public final class_5455 registryManager = new class_5455();
    private final boolean dedicated;
    private final Consumer<String> output;
    private final class_3324 playerManager = new class_3324(this);
    private final class_269 scoreboard = new class_269();
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_2170 commandManager;
    private GameProfile host;

    public MinecraftServer(boolean dedicated, Consumer<String> output) {
        this.dedicated = dedicated;
        this.output = output;
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
        try {
            for (URL url : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                if (!url.getProtocol().equals("file")) continue;
                Path data = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    files.map(data::relativize)
                        .filter(p -> p.getNameCount() == 3 && p.getName(1).toString().equals("dimension") && p.toString().endsWith(".json"))
                        .forEach(p -> {
                            String file = p.getName(2).toString();
                            var key = class_5321.method_29179(class_7924.field_41223,
                                class_2960.method_60655(p.getName(0).toString(), file.substring(0, file.length() - 5)));
                            worlds.put(key, new class_3218(this, key));
                        });
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the dimensions", e);
        }
        commandManager = new class_2170(dedicated ? class_2170.class_5364.field_25420 : class_2170.class_5364.field_25421);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_269 method_3845() {
        return scoreboard;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public boolean method_3724() {
        return !dedicated;
    }

    /** Whether the profile is the single-player world's own player; others joined over LAN. */
    public boolean method_19466(GameProfile profile) {
        return host != null && host.getId().equals(profile.getId());
    }

    public void log(String line) {
        output.accept(line);
    }

    /**
     * A player joins in the overworld; the first one is the client's own player, and in single
     * player the host.
     */
    public class_3222 join(String name, boolean op) {
        class_3222 player = new class_3222(method_30002(), name, op ? 2 : 0);
        if (playerManager.method_14571().isEmpty()) {
            class_310.method_1551().field_1724 = new class_746(player);
            if (!dedicated) host = player.method_7334();
        }
        playerManager.method_14571().add(player);
        log("[server] " + name + " joined the game");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), new PacketSender() {}, this);
        return player;
    }

    public class_2168 getCommandSource() {
        // The source has no world or position, whereas the game's server source sits in the
        // overworld at its spawn point.
        return new class_2168(this, null, 4);
    }

    public class_2170 getCommandManager() {
        return commandManager;
    }

    /**
     * Unlike the game, no start-of-tick event fires and no world ticks; only each player's effects
     * advance before the end event.
     */
    public void tick() {
        for (class_3222 player : playerManager.method_14571()) player.tickEffects();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /**
     * Only the stopping event fires; the game goes on to save the worlds and then fires the
     * stopped event.
     */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
    }
}
