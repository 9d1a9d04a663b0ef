/*
 * Shows each player's haram count through a scoreboard objective named antiharam_counter, placed
 * in display slot class_8646.field_45156. updateAll runs every 20 ticks from HaramEventHandler. It
 * refreshes every online player's score, or removes the objective through clear when the mod or
 * tabCounterEnabled is off. The objective is created on first use and found by name afterwards, so
 * it stays in the server scoreboard between calls.
 */
package com.fenmelio.antiharam.event;

import com.fenmelio.antiharam.config.AntiHaramConfig;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_3222;
import net.minecraft.class_8646;
import net.minecraft.class_9014;
import net.minecraft.class_9015;
import net.minecraft.class_9021;
import net.minecraft.server.MinecraftServer;

public class HaramTabDisplay {
    private static final String OBJECTIVE_NAME = "antiharam_counter";

    public static void update(class_3222 player) {
        if (!AntiHaramConfig.get().enabled || !AntiHaramConfig.get().tabCounterEnabled) {
            return;
        }

        class_269 scoreboard = player.method_5682().method_3845();
        class_266 objective = getOrCreateObjective(scoreboard);
        int count = HaramTracker.getCount(player.method_5667());
        // The score holder is built from the player's name string, while the count itself is
        // looked up by UUID.
        class_9015 holder = class_9015.method_55422(player.method_5477().getString());
        class_9014 score = scoreboard.method_1180(holder, objective);

        score.method_55410(count);
        // Besides the numeric score, a formatted text is set so the entry reads "Haram: N",
        // coloured by sign.
        score.method_55412(new class_9021(formatTabCounter(count)));
        // The slot is reassigned on every update, which puts this objective back if another one
        // had taken the slot.
        scoreboard.method_1158(class_8646.field_45156, objective);
    }

    public static void updateAll(MinecraftServer server) {
        if (!AntiHaramConfig.get().enabled || !AntiHaramConfig.get().tabCounterEnabled) {
            clear(server);
            return;
        }

        for (class_3222 player : server.method_3760().method_14571()) {
            update(player);
        }
    }

    public static void clear(MinecraftServer server) {
        class_269 scoreboard = server.method_3845();
        class_266 objective = scoreboard.method_1170(OBJECTIVE_NAME);
        if (objective == null) {
            return;
        }

        // The slot is cleared only if it still shows this objective, leaving any other objective
        // placed there untouched.
        if (scoreboard.method_1189(class_8646.field_45156) == objective) {
            scoreboard.method_1158(class_8646.field_45156, null);
        }
        scoreboard.method_1194(objective);
    }

    private static class_266 getOrCreateObjective(class_269 scoreboard) {
        class_266 objective = scoreboard.method_1170(OBJECTIVE_NAME);
        if (objective != null) {
            return objective;
        }

        return scoreboard.method_1168(
                OBJECTIVE_NAME,
                class_274.field_1468,
                class_2561.method_43470("Haram").method_27692(class_124.field_1061),
                class_274.class_275.field_1472,
                false,
                null
        );
    }

    private static class_2561 formatTabCounter(int count) {
        // Positive counts reuse the title colour field_1061, negative counts use field_1078 and
        // zero uses field_1060.
        class_124 color = count > 0 ? class_124.field_1061 : count < 0 ? class_124.field_1078 : class_124.field_1060;
        return class_2561.method_43470("Haram: " + count).method_27692(color);
    }
}
