package com.fenmelio.antiharam.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Registry of haram items.
 * Add, remove, or modify entries here to customize what counts as haram.
 * Each entry has a "why" reason that gets announced in chat.
 */
public class HaramRegistry {

    /**
     * One entry per registered id; id is the full "namespace:path" string that lookups compare
     * against.
     */
    public record HaramEntry(String id, String displayName, String reason) {}

    // Master list of haram foods — edit this freely!
    private static final List<HaramEntry> HARAM_ITEMS = new ArrayList<>();

    // A quick lookup map built from the list for O(1) checks
    private static final Map<String, HaramEntry> HARAM_ITEM_IDS = new HashMap<>();

    static {
        // --- Pork & stew ---
        register("minecraft:porkchop",           "eating pork",              "pork is pork, even if Steve cooked it in a furnace");
        register("minecraft:cooked_porkchop",     "eating cooked pork",       "cooking it did not make it halal");
        register("minecraft:rabbit_stew",         "eating rabbit stew",       "the stew looked too suspicious to trust");
        // --- Suspicious / unhealthy items ---
        register("minecraft:spider_eye",         "eating spider eye",        "that is not food, that is a boss fight ingredient");
        register("minecraft:fermented_spider_eye","consuming fermented spider eye", "fermented eye juice is not a normal beverage");
        register("minecraft:suspicious_stew",   "consuming suspicious stew", "it literally says suspicious on the label");
        register("minecraft:poisonous_potato",   "eating poisonous potato",  "self-poisoning is a very questionable meal plan");
        register("minecraft:rotten_flesh",       "eating rotten flesh",      "carrion is still carrion, inventory desperation or not");
        register("minecraft:bat_wing",             "consuming bat wing",      "modded cave snacks are not automatically halal");
        register("minecraft:honey_bottle",         "drinking honey bottle",    "the bottle is being treated as suspicious mead energy");
        register("minecraft:potion",               "drinking mysterious potion", "mystery liquids from a brewing stand need supervision");
        register("minecraft:splash_potion",        "throwing splash potion",  "splashing people with mystery liquids is antisocial");
        register("minecraft:lingering_potion",    "throwing lingering potion", "leaving a cloud of mystery liquid is worse");

        // --- Raw animal foods (blehhhh) ---
        register("minecraft:beef",               "consuming raw beef",        "raw meat still has blood vibes");
        register("minecraft:chicken",            "consuming raw chicken",    "raw chicken is a health department speedrun");
        register("minecraft:mutton",             "consuming raw mutton",     "raw meat is not the righteous path");
        register("minecraft:rabbit",             "consuming raw rabbit",     "raw rabbit is not dinner, it is a warning");
        register("minecraft:cod",                "consuming raw cod",        "raw fish from your pocket is a decision");
        register("minecraft:salmon",             "consuming raw salmon",     "raw salmon from a river backpack is spiritually crunchy");
        register("minecraft:tropical_fish",      "eating tropical fish",     "decorative aquarium fish did not ask for this");
        register("minecraft:pufferfish",         "eating pufferfish",        "poison roulette is not a meal");

        // --- Golden / prestige food flex items ---
        register("minecraft:golden_apple",       "eating golden apple",      "gold-plated flex food is luxury fitna");
        register("minecraft:enchanted_golden_apple", "eating enchanted golden apple", "enchanted gold flexing during survival is not humble");
        register("minecraft:golden_carrot",       "eating golden carrot",    "gold on a carrot is unnecessary wealth behavior");
        register("minecraft:glistering_melon_slice", "eating glistering melon", "if the melon glitters, questions must be asked");
    }

    /**
     * Fills both collections together, so the list and the map always describe the same ids.
     */
    private static void register(String itemId, String displayName, String reason) {
        HaramEntry entry = new HaramEntry(itemId, displayName, reason);
        HARAM_ITEMS.add(entry);
        HARAM_ITEM_IDS.put(itemId, entry);
    }

    /** Returns true if this item is in the haram registry. */
    public static boolean isHaram(class_1792 item) {
        // Matching uses the id's string form, so a registry entry must include its namespace, for
        // example "minecraft:porkchop".
        class_2960 id = class_7923.field_41178.method_10221(item);
        return HARAM_ITEM_IDS.containsKey(id.toString());
    }

    /** Returns the display name for this item, or its registry name if unknown. */
    public static String getDisplayName(class_1792 item) {
        HaramEntry entry = getEntry(item);
        // Unlisted items still get a printable name: their full id string.
        return entry == null ? class_7923.field_41178.method_10221(item).toString() : entry.displayName();
    }

    /** Returns the reason for this item, or a default text if it has none. */
    public static String getReason(class_1792 item) {
        HaramEntry entry = getEntry(item);
        // Callers need not check isHaram first, because an unlisted item gets this fixed text.
        return entry == null ? "the council has not written a reason yet" : entry.reason();
    }

    /** Returns the registry entry for this item, or null if it is not haram. */
    public static HaramEntry getEntry(class_1792 item) {
        // Returns null for any id not registered above.
        class_2960 id = class_7923.field_41178.method_10221(item);
        return HARAM_ITEM_IDS.get(id.toString());
    }

    /** Returns all registered haram items. */
    public static List<HaramEntry> getAllHaramEntries() {
        // Read-only view over the live list. Callers cannot add entries through it.
        return Collections.unmodifiableList(HARAM_ITEMS);
    }
}
