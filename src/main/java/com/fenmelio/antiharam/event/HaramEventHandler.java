/*
 * Hooks three Fabric events and drives most of the mod's periodic work. Item use adds haram for
 * eating or drinking during the configured Ramadan fast and for items listed in HaramRegistry.
 * Attacks on players in the judgement world are cancelled, and repeated hits on class_1429 targets
 * are counted. Each server tick advances a counter that runs prayer warnings plus tab, difficulty
 * and judgement-dimension updates every 20 ticks, and starts Judgement Day once
 * judgementTickInterval is reached. Every count change here goes through HaramTracker and is
 * followed by AntiHaramPackets.sendHaramUpdate.
 */
package com.fenmelio.antiharam.event;

import com.fenmelio.antiharam.config.AntiHaramConfig;
import com.fenmelio.antiharam.config.HaramRegistry;
import com.fenmelio.antiharam.network.AntiHaramPackets;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Month;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * Hooks into Fabric game events to detect haram actions
 * and run periodic Judgement Day checks on a per-tick basis.
 */
public class HaramEventHandler {

    // -------------------------------------------------------------------------
    //  Judgement Day scheduling
    // -------------------------------------------------------------------------

    /**
     * Number of ticks elapsed since the last Judgement Day.
     * Vanilla runs at 20 TPS, so 20 ticks = 1 second.
     */
    private static long tickCounter = 0;
    /**
     * Ticks between Judgement Days, from judgementIntervalMinutes × 60 × 20, so 15 minutes gives
     * 18000. Stays 0 until register or recalculateInterval runs.
     */
    private static long judgementTickInterval = 0;

    // -------------------------------------------------------------------------
    //  Registration
    // -------------------------------------------------------------------------

    public static void register() {
        judgementTickInterval = AntiHaramConfig.get().judgementIntervalMinutes * 60L * 20L;

        // 1) Item use — detects drinking / eating haram items
        UseItemCallback.EVENT.register(HaramEventHandler::onItemUse);

        // 2) Entity attack — blocks PVP in judgement, detects animal torture
        AttackEntityCallback.EVENT.register(HaramEventHandler::onEntityAttack);

        // 3) Server tick — drives Judgement Day timing + prayer warnings
        ServerTickEvents.END_SERVER_TICK.register(HaramEventHandler::onServerTick);
    }

    /**
     * Call after changing judgementIntervalMinutes. tickCounter is kept, so if it already exceeds
     * the new interval, Judgement Day fires on the next tick with players online.
     */
    public static void recalculateInterval() {
        judgementTickInterval = AntiHaramConfig.get().judgementIntervalMinutes * 60L * 20L;
    }

    // -------------------------------------------------------------------------
    //  ITEM USE — detect haram consumption
    // -------------------------------------------------------------------------

    private static class_1271<class_1799> onItemUse(class_1657 player, class_1937 world, class_1268 hand) {
        // Read before any check because every return path hands this same stack back through
        // method_22430.
        class_1799 stack = player.method_5998(hand);
        // Leaving when field_9236 is set keeps the class_3222 cast below on the other path only.
        if (world.field_9236) {
            return class_1271.method_22430(stack);
        }
        if (!AntiHaramConfig.get().enabled) {
            return class_1271.method_22430(stack);
        }

        class_3222 serverPlayer = (class_3222) player;

        class_1792 item = stack.method_7909();

        // Food is detected by the stack carrying component class_9334.field_50075, while drinks
        // are matched separately by id in isDrink.
        boolean isFood = stack.method_57826(class_9334.field_50075);

        // Runs before the haramFoodEnabled check, so fast-breaking is counted even with haram food
        // tracking off. An item used during the fast that is also in HaramRegistry adds two haram
        // in one use.
        if (AntiHaramConfig.get().ramadanActive
                && AntiHaramConfig.get().ramadanFastingEnabled
                && isDuringRamadanFast(LocalDate.now(), LocalTime.now())
                && (isFood || isDrink(item))) {
            HaramTracker.addHaram(serverPlayer, "breaking the Ramadan fast in daylight");
            int count = HaramTracker.getCount(player.method_5667());
            player.method_7353(class_2561.method_43470("§6[AntiHaram] §rRamadan is active. Daylight snacking is not the move. §c+1 haram§r ["
                    + count + " total]"), false);
            AntiHaramPackets.sendHaramUpdate(serverPlayer);
        }

        if (!AntiHaramConfig.get().haramFoodEnabled) {
            return class_1271.method_22430(stack);
        }
        // Only food or registry items get past here; food outside the registry passes this check
        // but matches nothing below.
        if (!isFood && !HaramRegistry.isHaram(item)) {
            return class_1271.method_22430(stack);
        }

        // Check if it's in our haram registry
        if (HaramRegistry.isHaram(item)) {
            String action = HaramRegistry.getDisplayName(item);
            String reason = HaramRegistry.getReason(item);

            HaramTracker.addHaram(serverPlayer, action);
            int count = HaramTracker.getCount(player.method_5667());
            String playerName = player.method_5477().getString();

            // Broadcast humiliation to the whole server
            if (AntiHaramConfig.get().announceInChat) {
                // A count of exactly 1 reads "haram", and any other count, including 0 or
                // negatives, reads "harams".
                class_2561 msg = class_2561.method_43470(
                        "§6[AntiHaram] §c" + playerName + "§r has committed haram by §e"
                        + action + "§r! Why: §7" + reason + "§r. [§c" + count
                        + "§r haram" + (count == 1 ? "" : "s") + " total]"
                );
                // Sent to every player through the server player list, not just the offender.
                serverPlayer.method_5682().method_3760().method_43514(msg, false);
            }
            AntiHaramPackets.sendHaramUpdate(serverPlayer);
        }

        // Always allow the action to proceed (the mod warns, doesn't block)
        return class_1271.method_22430(stack);
    }

    // -------------------------------------------------------------------------
    //  ENTITY ATTACK — judgement PVP block + animal torture
    // -------------------------------------------------------------------------

    private static class_1269 onEntityAttack(class_1657 player, class_1937 world, class_1268 hand,
                                             class_1297 target,
                                             class_3966 hitResult) {
        if (world.field_9236) {
            return class_1269.field_5811;
        }
        // Checked before the enabled flag, so players cannot hit each other in the judgement world
        // even while the mod is disabled. It returns field_5814 instead of the field_5811
        // pass-through used elsewhere.
        if (JudgementDimensionHandler.isJudgementWorld(world) && target instanceof class_1657) {
            player.method_7353(class_2561.method_43470("§6[AntiHaram] §rPVP is disabled in judgement."), true);
            return class_1269.field_5814;
        }

        if (!AntiHaramConfig.get().enabled || !AntiHaramConfig.get().animalTortureEnabled) {
            return class_1269.field_5811;
        }

        if (player instanceof class_3222 serverPlayer
                && target instanceof class_1429) {
            // Hits are counted per target UUID in ANIMAL_HITS, shared by all attackers of that
            // target.
            UUID entityId = target.method_5667();
            int hits = ANIMAL_HITS.getOrDefault(entityId, 0) + 1;

            // Stored counts go 1, 2, 3, and the fourth hit resets to 0 and adds one haram. The
            // eighth, twelfth and later hits trigger the same way.
            if (hits > 3) {
                ANIMAL_HITS.put(entityId, 0);
                HaramTracker.addHaram(serverPlayer, "torturing an animal");
                int count = HaramTracker.getCount(player.method_5667());
                player.method_7353(class_2561.method_43470("§6[AntiHaram] §rthat animal took more than 3 hits. finish it cleanly next time. §c+1 haram§r ["
                        + count + " total]"), false);
                AntiHaramPackets.sendHaramUpdate(serverPlayer);
            } else {
                ANIMAL_HITS.put(entityId, hits);
            }
        }

        return class_1269.field_5811;
    }

    // -------------------------------------------------------------------------
    //  SERVER TICK — Judgement Day timer + prayer warnings
    // -------------------------------------------------------------------------

    private static void onServerTick(MinecraftServer server) {
        if (!AntiHaramConfig.get().enabled) {
            return;
        }

        // Don't run if no one's on the server
        if (server.method_3760().method_14571().isEmpty()) return;

        // Incremented only while the mod is enabled and players are online, so the Judgement Day
        // countdown pauses otherwise.
        tickCounter++;

        // Periodic updates run on every 20th counted tick. Because tickCounter resets at Judgement
        // Day, their phase restarts from that point.
        if (tickCounter % 20L == 0L) {
            if (AntiHaramConfig.get().prayerWarningsEnabled) {
                checkPrayerHour(server);
            }
            HaramTabDisplay.updateAll(server);
            HaramDifficultyEffects.updateAll(server);
            JudgementDimensionHandler.tick(server);
        }

        // Checked every tick, and the counter is zeroed before triggerJudgementDay so the next
        // interval starts at once. With judgementDayEnabled off, the counter keeps growing, so
        // re-enabling it fires immediately if the interval has already passed.
        if (AntiHaramConfig.get().judgementDayEnabled && tickCounter >= judgementTickInterval) {
            tickCounter = 0;
            JudgementDayHandler.triggerJudgementDay(server);
        }
    }

    // -------------------------------------------------------------------------
    //  Prayer Warnings
    //
    //  Map prayer name -> wall-clock hour (24h "local server time").
    //  We warn the player once during the first 30 minutes of the window.
    //  Tracked per-player per-prayer-per-day so we don't spam.
    // -------------------------------------------------------------------------

    /** player UUID -> last warned "date:prayer" key (prevent spam) */
    private static final Map<UUID, String> LAST_PRAYER_WARNINGS = new HashMap<>();
    /** animal UUID -> hits taken */
    private static final Map<UUID, Integer> ANIMAL_HITS = new HashMap<>();

    private static void checkPrayerHour(MinecraftServer server) {
        LocalDate today = LocalDate.now();
        LocalTime now = LocalTime.now();
        String currentPrayer = getCurrentPrayerName(today, now);

        // Only warn during the first 30 minutes of a prayer window
        if (currentPrayer == null) return;

        // The key is the ISO date plus the prayer name. Only the last key per player is stored, so
        // a player is warned once per window even though this runs every 20 ticks for the whole 30
        // minutes.
        String warningKey = today + ":" + currentPrayer;

        for (class_3222 player : server.method_3760().method_14571()) {
            UUID uuid = player.method_5667();

            // Only warn once per prayer per day
            if (warningKey.equals(LAST_PRAYER_WARNINGS.get(uuid))) continue;

            LAST_PRAYER_WARNINGS.put(uuid, warningKey);
            // Every online player is charged on their first check inside the window, whatever they
            // are doing.
            HaramTracker.addHaram(player, "playing during " + currentPrayer + " prayer time");
            int count = HaramTracker.getCount(uuid);
            player.method_7353(class_2561.method_43470(
                "§6[AntiHaram] §rwhy aren't you praying.. §c+1 haram§r ["
                + count + " total]"
            ), false);
            AntiHaramPackets.sendHaramUpdate(player);
        }
    }

    /**
     * Half-open span from the Fajr hour to the Maghrib hour; in June that is 04:00 inclusive to
     * 21:00 exclusive.
     */
    private static boolean isDuringRamadanFast(LocalDate date, LocalTime time) {
        int fajrHour = getFajrHour(date);
        int maghribHour = getMaghribHour(date);
        return !time.isBefore(LocalTime.of(fajrHour, 0)) && time.isBefore(LocalTime.of(maghribHour, 0));
    }

    /**
     * Honey and milk are exact ids, while the three potion forms match by suffix, so any namespace
     * ending in ":potion" and the like also counts.
     */
    private static boolean isDrink(class_1792 item) {
        String id = class_7923.field_41178.method_10221(item).toString();
        return id.equals("minecraft:honey_bottle")
                || id.equals("minecraft:milk_bucket")
                || id.endsWith(":potion")
                || id.endsWith(":splash_potion")
                || id.endsWith(":lingering_potion");
    }

    /**
     * Returns a human-readable prayer name if the current local time is in the
     * first 30 minutes of a known prayer window, else null.
     *
     * Rough seasonal offsets are applied by month — this is a simplified
     * approximation, not a full astronomical calculator.
     */
    private static String getCurrentPrayerName(LocalDate date, LocalTime now) {
        // Within each month group the five hours are distinct and at least an hour apart, so at
        // most one 30-minute window can match.
        return prayerInWindow(now,
            getFajrHour(date),    "Fajr",
            getDhuhrHour(date),   "Dhuhr",
            getAsrHour(date),     "Asr",
            getMaghribHour(date), "Maghrib",
            getIshaHour(date),    "Isha");
    }

    /**
     * These hour helpers share three month groups: May–August, November–February, and the
     * remaining four months as the default.
     */
    private static int getFajrHour(LocalDate date) {
        Month month = date.getMonth();
        if (month == Month.MAY || month == Month.JUNE || month == Month.JULY || month == Month.AUGUST) return 4;
        if (month == Month.NOVEMBER || month == Month.DECEMBER || month == Month.JANUARY || month == Month.FEBRUARY) return 6;
        return 5;
    }

    private static int getDhuhrHour(LocalDate date) {
        Month month = date.getMonth();
        return month == Month.NOVEMBER || month == Month.DECEMBER || month == Month.JANUARY || month == Month.FEBRUARY ? 12 : 13;
    }

    private static int getAsrHour(LocalDate date) {
        Month month = date.getMonth();
        if (month == Month.MAY || month == Month.JUNE || month == Month.JULY || month == Month.AUGUST) return 17;
        if (month == Month.NOVEMBER || month == Month.DECEMBER || month == Month.JANUARY || month == Month.FEBRUARY) return 15;
        return 16;
    }

    private static int getMaghribHour(LocalDate date) {
        Month month = date.getMonth();
        if (month == Month.MAY || month == Month.JUNE || month == Month.JULY || month == Month.AUGUST) return 21;
        if (month == Month.NOVEMBER || month == Month.DECEMBER || month == Month.JANUARY || month == Month.FEBRUARY) return 17;
        return 20;
    }

    private static int getIshaHour(LocalDate date) {
        Month month = date.getMonth();
        if (month == Month.MAY || month == Month.JUNE || month == Month.JULY || month == Month.AUGUST) return 22;
        if (month == Month.NOVEMBER || month == Month.DECEMBER || month == Month.JANUARY || month == Month.FEBRUARY) return 19;
        return 21;
    }

    private static String prayerInWindow(LocalTime now,
                                         int fajrHour, String fajrName,
                                         int dhuhrHour, String dhuhrName,
                                         int asrHour, String asrName,
                                         int maghribHour, String maghribName,
                                         int ishaHour, String ishaName) {
        if (isInPrayerWindow(now, fajrHour)) return fajrName;
        if (isInPrayerWindow(now, dhuhrHour)) return dhuhrName;
        if (isInPrayerWindow(now, asrHour)) return asrName;
        if (isInPrayerWindow(now, maghribHour)) return maghribName;
        if (isInPrayerWindow(now, ishaHour)) return ishaName;
        return null;
    }

    /**
     * The start is inclusive and the end exclusive, so for hour 13, 13:00 to 13:29:59 match and
     * 13:30 does not. Hours here never exceed 22, so plusMinutes never wraps past midnight.
     */
    private static boolean isInPrayerWindow(LocalTime now, int prayerHour) {
        LocalTime start = LocalTime.of(prayerHour,      0);
        LocalTime end   = start.plusMinutes(30);
        return !now.isBefore(start) && now.isBefore(end);
    }

    // -------------------------------------------------------------------------
    //  Helper — reset tick counter
    // -------------------------------------------------------------------------

    public static void resetTickCounter() {
        // Restarts the Judgement Day countdown and also shifts the 20-tick phase of the periodic
        // updates.
        tickCounter = 0;
    }
}
