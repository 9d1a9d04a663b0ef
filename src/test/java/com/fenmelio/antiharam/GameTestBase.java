/*
 * Gives the test classes one harness around the host objects. A static block clears the mod's
 * files and runs the entrypoints once per JVM, and freshGame rebuilds the per-test state in a
 * fixed order before each test. Helpers wrap commands, ticking, held items, the tracker's records
 * and the client's render, so the tests read as game steps. clockAt changes the JVM's default
 * zone, and restoreClock puts back the zone saved when the class loaded.
 */
package com.fenmelio.antiharam;

import com.fenmelio.antiharam.config.AntiHaramConfig;
import com.fenmelio.antiharam.event.HaramEventHandler;
import com.fenmelio.antiharam.event.HaramTracker;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the mod once, as the loader does, then gives each test a fresh dedicated server, empty
 * config and records, and a server clock at 10:40 (inside the Ramadan fast, outside every prayer).
 */
abstract class GameTestBase {
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir();
    static final class_310 CLIENT = class_310.method_1551();
    private static final TimeZone ZONE = TimeZone.getDefault();

    static {
        // The files are deleted before the initializers run, so start-up finds no file left by an
        // earlier run.
        deleteFiles();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    /**
     * Server console lines collect here. JUnit makes a new instance for each test, so each test
     * starts with an empty log.
     */
    final List<String> log = new ArrayList<>();
    MinecraftServer server;

    @BeforeEach
    void freshGame() {
        clockAt(10, 40);
        // Files are deleted before load(), so the config comes back with every default. The
        // interval is then recalculated from that fresh config, and the tick counter is zeroed.
        deleteFiles();
        AntiHaramConfig.load();
        HaramTracker.resetAll();
        HaramEventHandler.recalculateInterval();
        HaramEventHandler.resetTickCounter();
        AntiHaramClient.frozen = false;
        // Closes any screen an earlier test left open on the shared client.
        CLIENT.method_1507(null);
        // The server is built last, after every static piece of state has been reset.
        server = new MinecraftServer(true, log::add);
    }

    @AfterEach
    void restoreClock() {
        TimeZone.setDefault(ZONE);
    }

    static void deleteFiles() {
        try {
            Files.deleteIfExists(CONFIG.resolve("antiharam.json"));
            Files.deleteIfExists(CONFIG.resolve("antiharam-data.json"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the JVM's zone so that the local time is now hour:minute. */
    static void clockAt(int hour, int minute) {
        ZonedDateTime utc = ZonedDateTime.now(ZoneOffset.UTC);
        // Minutes from UTC now to the wanted time, wrapped into 0 to 1439. For 10:40 when UTC
        // reads 08:15, this gives 640 - 495 = 145, an offset of +02:25.
        int diff = Math.floorMod(hour * 60 + minute - utc.getHour() * 60 - utc.getMinute(), 1440);
        // A difference of 720 or more becomes negative, which keeps the offset between -12:00 and
        // +11:59. For 10:40 when UTC reads 22:00, this gives 760 - 1440 = -680 minutes, which is
        // -11:20.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((diff >= 720 ? diff - 1440 : diff) * 60)));
    }

    /** Calls one of the mod's private static methods. */
    static Object call(Class<?> type, String name, Object... args) throws Exception {
        // The first declared method with this name and number of arguments is called, with a null
        // target, so only static methods work.
        for (Method method : type.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    class_3222 join(String name, boolean op) {
        return server.join(name, op);
    }

    /** A command typed by a player, or by the console when player is null. */
    int run(class_3222 player, String command) {
        // A null player runs the command from the console's source.
        return server.getCommandManager().execute(player == null ? server.getCommandSource() : player.getCommandSource(), command);
    }

    void tick(int ticks) {
        // Each tick steps the server before the client, as the example's tick line does.
        for (int i = 0; i < ticks; i++) {
            server.tick();
            CLIENT.tick();
        }
    }

    static class_1799 hold(class_3222 player, String item, int count) {
        // An unknown id puts whatever the registry returns for it into the stack.
        class_1799 stack = new class_1799(class_7923.field_41178.get(class_2960.parse(item)), count);
        player.hold(stack);
        return stack;
    }

    static void use(class_3222 player, String item) {
        hold(player, item, 1);
        player.useItem();
    }

    static int count(class_3222 player) {
        return HaramTracker.getCount(player.method_5667());
    }

    static List<String> history(class_3222 player) {
        return HaramTracker.getOrCreate(player.method_5667()).history;
    }

    static String last(class_3222 player) {
        // Takes the newest chat line with its § formatting codes removed. It throws if the player
        // has no messages.
        return player.messages.get(player.messages.size() - 1).replaceAll("§.", "");
    }

    static List<String> screenTexts() {
        return CLIENT.render().texts;
    }
}
