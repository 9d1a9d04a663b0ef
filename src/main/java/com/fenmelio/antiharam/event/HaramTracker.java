/*
 * Keeps a per-player tally of haram acts plus a text history, keyed by UUID in one static map that
 * every public method shares, and persists that whole map as pretty-printed JSON in the Fabric
 * config directory. The player-facing methods change a record obtained through getOrCreate,
 * refresh the tab display, then save at once, so the file tracks each change. load replaces the
 * map wholesale when the file parses, so entries created before it runs are discarded. The
 * judgement handlers read counts through getCount and wipe records through resetAfterJudgement.
 */
package com.fenmelio.antiharam.event;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;

public class HaramTracker {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path DATA_PATH = FabricLoader.getInstance().getConfigDir().resolve("antiharam-data.json");
    /**
     * Gson needs this captured generic type to rebuild UUID keys and PlayerHaramData values rather
     * than plain string-keyed maps.
     */
    private static final Type DATA_TYPE = new TypeToken<Map<UUID, PlayerHaramData>>() {}.getType();
    
    public static class PlayerHaramData {
        /**
         * Can drop below zero, because reduceHaram subtracts with no floor; resetAfterJudgement
         * treats a negative value as charity credit.
         */
        public int count = 0;
        public final List<String> history = new ArrayList<>();
        
        public void addHaram(String action) {
            count++;
            history.add(action);
        }

        /**
         * Does not check amount itself; the static reduceHaram drops non-positive amounts before
         * calling. Example: count 2 minus amount 5 gives -3.
         */
        public void reduceHaram(int amount, String action) {
            count -= amount;
            history.add(action);
        }

        /**
         * Only ever raises the count: with minimum 6, a count of 4 becomes 6 and logs the action,
         * while a count of 9 stays 9 and logs nothing.
         */
        public void setMinimumCount(int minimum, String action) {
            if (count >= minimum) {
                return;
            }
            count = minimum;
            history.add(action);
        }
        
        /**
         * Example: count 3 becomes 0 with an empty history, while count -2 stays -2 and keeps only
         * entries that start with the charity prefix.
         */
        public void resetAfterJudgement() {
            if (count > 0) {
                count = 0;
                history.clear();
            } else if (count == 0) {
                history.clear();
            } else {
                // A negative count is charity credit; keep only the charity entries that explain it
                history.removeIf(entry -> !entry.startsWith("charity:"));
            }
        }

        public void resetCompletely() {
            count = 0;
            history.clear();
        }
    }
    
    private static final Map<UUID, PlayerHaramData> DATA = new HashMap<>();
    
    public static void load() {
        // A missing file leaves the current map as it is, so a first start begins empty.
        if (!Files.exists(DATA_PATH)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(DATA_PATH)) {
            Map<UUID, PlayerHaramData> loaded = GSON.fromJson(reader, DATA_TYPE);
            // An empty file parses to null, and the map is only replaced when something was read.
            if (loaded != null) {
                DATA.clear();
                DATA.putAll(loaded);
            }
        } catch (IOException e) {
            System.err.println("[AntiHaram] Failed to load saved haram data: " + e.getMessage());
        }
    }

    /**
     * Rewrites the whole map on each call; an I/O failure is only logged, leaving the file behind
     * the in-memory data.
     */
    public static void save() {
        try {
            Files.createDirectories(DATA_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(DATA_PATH)) {
                GSON.toJson(DATA, DATA_TYPE, writer);
            }
        } catch (IOException e) {
            System.err.println("[AntiHaram] Failed to save haram data: " + e.getMessage());
        }
    }
    
    /**
     * Inserts an empty record on first use, so callers never get null, unlike get.
     */
    public static PlayerHaramData getOrCreate(UUID uuid) {
        return DATA.computeIfAbsent(uuid, k -> new PlayerHaramData());
    }
    
    public static PlayerHaramData get(UUID uuid) {
        return DATA.get(uuid);
    }
    
    public static void addHaram(class_3222 player, String action) {
        getOrCreate(player.method_5667()).addHaram(action);
        HaramTabDisplay.update(player);
        save();
    }

    public static void reduceHaram(class_3222 player, int amount, String action) {
        if (amount <= 0) {
            return;
        }
        // The "charity: " prefix matches what resetAfterJudgement keeps for negative counts, so
        // credit must come through this method for its history to survive a judgement.
        getOrCreate(player.method_5667()).reduceHaram(amount, "charity: " + action);
        HaramTabDisplay.update(player);
        save();
    }

    public static void markGuilty(class_3222 player, int minimumCount, String action) {
        getOrCreate(player.method_5667()).setMinimumCount(minimumCount, action);
        HaramTabDisplay.update(player);
        save();
    }
    
    public static int getCount(UUID uuid) {
        PlayerHaramData data = DATA.get(uuid);
        return data == null ? 0 : data.count;
    }
    
    public static void resetAll() {
        DATA.values().forEach(PlayerHaramData::resetCompletely);
        save();
    }
    
    public static void resetAfterJudgement() {
        DATA.values().forEach(PlayerHaramData::resetAfterJudgement);
        save();
    }
    
    /**
     * A read-only view of the live map: it reflects later changes, and the records inside stay
     * mutable.
     */
    public static Map<UUID, PlayerHaramData> getAll() {
        return Collections.unmodifiableMap(DATA);
    }
}
