/*
 * Applies stacking status effects to each online player according to their haram count from
 * HaramTracker. HaramEventHandler calls updateAll once every 20 counted ticks while players are
 * online, and each effect lasts DURATION_TICKS, so effects are renewed well before they run out.
 * They linger about 8 seconds after the count drops below a threshold or the feature is switched
 * off.
 */
package com.fenmelio.antiharam.event;

import com.fenmelio.antiharam.config.AntiHaramConfig;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class HaramDifficultyEffects {
    /**
     * 160 ticks is eight times the 20-tick refresh spacing, so a few skipped refreshes do not drop
     * an effect.
     */
    private static final int DURATION_TICKS = 160;

    public static void updateAll(MinecraftServer server) {
        if (!AntiHaramConfig.get().enabled || !AntiHaramConfig.get().difficultyEffectsEnabled) {
            return;
        }

        for (class_3222 player : server.method_3760().method_14571()) {
            applyForCount(player, HaramTracker.getCount(player.method_5667()));
        }
    }

    /**
     * Thresholds are cumulative. Count 15 gives six effects: amplifier 1 on the first two (15 ≥ 12
     * and 15 ≥ 15) and 0 on the rest. Counts below 2, including negative ones, give none.
     */
    private static void applyForCount(class_3222 player, int count) {
        if (count < 2) {
            return;
        }

        if (count >= 2) {
            player.method_6092(new class_1293(class_1294.field_5909, DURATION_TICKS, count >= 12 ? 1 : 0, false, false, true));
        }
        if (count >= 4) {
            player.method_6092(new class_1293(class_1294.field_5901, DURATION_TICKS, count >= 15 ? 1 : 0, false, false, true));
        }
        if (count >= 6) {
            player.method_6092(new class_1293(class_1294.field_5911, DURATION_TICKS, count >= 18 ? 1 : 0, false, false, true));
        }
        if (count >= 8) {
            player.method_6092(new class_1293(class_1294.field_5903, DURATION_TICKS, count >= 16 ? 1 : 0, false, false, true));
        }
        if (count >= 10) {
            player.method_6092(new class_1293(class_1294.field_5908, DURATION_TICKS, 0, false, false, true));
        }
        if (count >= 14) {
            player.method_6092(new class_1293(class_1294.field_5916, DURATION_TICKS, 0, false, false, true));
        }
        if (count >= 20) {
            player.method_6092(new class_1293(class_1294.field_38092, DURATION_TICKS, 0, false, false, true));
        }
    }
}
