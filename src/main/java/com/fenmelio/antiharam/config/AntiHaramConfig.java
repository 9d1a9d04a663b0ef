/*
 * Keeps the mod's settings in one static instance that get() returns and callers change through
 * its public fields. load() replaces that instance from antiharam.json in the loader's config
 * directory, and save() writes the current instance back. Calling load() drops any change that was
 * not saved.
 */
package com.fenmelio.antiharam.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, persisted as pretty-printed JSON in the config directory. Every command that
 * changes a setting saves the whole file right away.
 */
public class AntiHaramConfig {
    /**
     * Pretty printing writes "key": value with a space after the colon, which is the form the
     * admin-command test searches the file for.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("antiharam.json");

    /**
     * Starts with defaults, so get() is never null even before load() runs.
     */
    private static AntiHaramConfig instance = new AntiHaramConfig();

    public boolean enabled = true;
    public boolean judgementDayEnabled = true;
    public boolean ramadanActive = false;
    /**
     * A count above this value is guilty at judgement: in the tests, 6 is condemned and 5 is
     * forgiven.
     */
    public int haramThreshold = 5;
    public int judgementIntervalMinutes = 30;
    public boolean announceInChat = true;

    public boolean haramFoodEnabled = true;
    public boolean prayerWarningsEnabled = true;
    public boolean animalTortureEnabled = true;
    public boolean ramadanFastingEnabled = true;
    public boolean tabCounterEnabled = true;
    public boolean difficultyEffectsEnabled = true;
    public boolean charityEnabled = true;
    public boolean judgementDimensionEnabled = true;

    public static AntiHaramConfig get() {
        return instance;
    }

    /**
     * Without a file every setting takes its default. Keys missing from the file keep their
     * defaults too.
     */
    public static void load() {
        // Resetting first means a missing or unreadable file leaves defaults rather than the
        // previous settings.
        instance = new AntiHaramConfig();
        if (!Files.exists(CONFIG_PATH)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            AntiHaramConfig loaded = GSON.fromJson(reader, AntiHaramConfig.class);
            // Gson gives null for an empty file, and in that case the defaults stay.
            if (loaded != null) {
                instance = loaded;
            }
        } catch (IOException e) {
            System.err.println("[AntiHaram] Failed to load config: " + e.getMessage());
        }
    }

    public static void save() {
        try {
            // The directory is created first, so the very first save works on a fresh install.
            Files.createDirectories(CONFIG_PATH.getParent());
            // The writer truncates any existing file, so each save replaces the whole file.
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            System.err.println("[AntiHaram] Failed to save config: " + e.getMessage());
        }
    }
}
