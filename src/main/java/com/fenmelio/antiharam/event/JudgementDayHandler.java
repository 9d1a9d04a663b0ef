/*
 * Runs one round of judgement. triggerJudgementDay announces it, sends every online player the
 * same snapshot of all online players' counts and histories, optionally moves them onto the
 * judgement platform, then schedules resolveJudgement 300 ticks later on the local scheduler.
 * resolveJudgement compares each online player's count with the configured threshold, kills those
 * above it, sends the rest back and then wipes records through HaramTracker.resetAfterJudgement.
 * Both methods share the judgementActive flag, so a trigger during a running round is ignored and
 * each trigger resolves at most once. The scheduled resolution only fires if
 * ServerTickScheduler.tick is called each tick.
 */
package com.fenmelio.antiharam.event;

import com.fenmelio.antiharam.config.AntiHaramConfig;
import com.fenmelio.antiharam.network.AntiHaramPackets;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class JudgementDayHandler {
    /**
     * At the standard 20 ticks per second this is 15 seconds.
     */
    private static final int JUDGEMENT_DURATION_TICKS = 300;
    private static boolean judgementActive = false;

    public static boolean isJudgementActive() {
        return judgementActive;
    }

    public static void triggerJudgementDay(MinecraftServer server) {
        if (!AntiHaramConfig.get().judgementDayEnabled) return;
        if (judgementActive) return;
        // Set before any other work, so a second trigger while this one runs returns early.
        judgementActive = true;

        server.method_3760().method_43514(class_2561.method_43470(
            "\n§6§l================ JUDGEMENT DAY ================\n" +
            "§c§l           THE SCALES HAVE OPENED\n" +
            "§6§l===============================================\n" +
            "§eAll shall stand before the divine audit."
        ), false);

        List<class_3222> players = server.method_3760().method_14571();
        List<AntiHaramPackets.JudgementEntry> entries = new ArrayList<>();
        // getOrCreate gives each online player a record even at count 0; the history is copied so
        // the snapshot sent in the packets does not change as later acts are recorded.
        for (class_3222 player : players) {
            HaramTracker.PlayerHaramData data = HaramTracker.getOrCreate(player.method_5667());
            entries.add(new AntiHaramPackets.JudgementEntry(
                player.method_5667(), player.method_5477().getString(),
                data.count, new ArrayList<>(data.history)
            ));
        }

        // The full list is built in the first loop before any player receives it, so all receive
        // the same entries.
        for (class_3222 player : players) {
            AntiHaramPackets.sendJudgementDay(player, entries);
        }

        if (JudgementDimensionHandler.isEnabled()) {
            JudgementDimensionHandler.sendPlayersToJudgement(server);
        }

        // The captured server reference is used when the task fires.
        ServerTickScheduler.schedule(JUDGEMENT_DURATION_TICKS, () -> resolveJudgement(server));
    }
    
    /** A round still running when the server stops is dropped with its scheduled resolution. */
    public static void cancelJudgement() {
        // Clears every scheduled task, not only the pending resolution.
        judgementActive = false;
        ServerTickScheduler.TASKS.clear();
    }

    public static void resolveJudgement(MinecraftServer server) {
        // Returns early if the round was cancelled or already resolved.
        if (!judgementActive) return;
        judgementActive = false;

        int threshold = AntiHaramConfig.get().haramThreshold;
        // Only players online now are judged; players who left after the trigger are neither
        // judged nor sent back.
        List<class_3222> players = server.method_3760().method_14571();
        List<String> condemned = new ArrayList<>();
        List<String> forgiven = new ArrayList<>();

        for (class_3222 player : players) {
            int count = HaramTracker.getCount(player.method_5667());
            // Strictly greater: with threshold 5, a count of 5 is forgiven and 6 is condemned.
            if (count > threshold) {
                condemned.add(player.method_5477().getString() + " (" + count + " harams)");
                // The return record is dropped before the kill, so this player is never moved back
                // to their old spot.
                JudgementDimensionHandler.clearReturnPosition(player);
                class_1282 divineSmite = AntiHaramDamageSources.judgementVoid(player.method_51469());
                player.method_5643(divineSmite, Float.MAX_VALUE);
                player.method_7353(class_2561.method_43470("§4§lYou have been judged GUILTY. §r§c" + count + " haram acts could not be forgiven."), false);
            } else {
                forgiven.add(player.method_5477().getString());
                // Without the dimension, innocent players were never moved, so there is nothing to
                // send back.
                if (JudgementDimensionHandler.isEnabled()) {
                    JudgementDimensionHandler.returnIfInnocent(player);
                }
                player.method_7353(class_2561.method_43470("§a§lYou have been judged INNOCENT. §r§aMay you stay on the righteous path."), false);
            }
        }

        for (class_3222 player : players) {
            AntiHaramPackets.sendJudgementEnd(player);
        }

        StringBuilder summary = new StringBuilder("\n§6§lJUDGEMENT COMPLETE\n");
        if (!condemned.isEmpty()) {
            summary.append("§c§lCondemned: §r§c").append(String.join(", ", condemned)).append("\n");
        }
        if (!forgiven.isEmpty()) {
            summary.append("§a§lForgiven: §r§a").append(String.join(", ", forgiven)).append("\n");
        }
        summary.append("§ePositive haram records have been wiped. Charity credit carries over.");
        server.method_3760().method_43514(class_2561.method_43470(summary.toString()), false);

        // Runs last because the counts in the verdicts and summary are read before it; the tab
        // display is then refreshed with the reset values.
        HaramTracker.resetAfterJudgement();
        HaramTabDisplay.updateAll(server);
    }
    
    public static class ServerTickScheduler {
        private static final List<ScheduledTask> TASKS = new ArrayList<>();
        
        public static void schedule(int delayTicks, Runnable task) {
            TASKS.add(new ScheduledTask(delayTicks, task));
        }
        
        /**
         * The countdown drops before the check, so a delay of 300 runs on the 300th call and a
         * delay of 0 or 1 on the first; each task is removed once it has run.
         */
        public static void tick() {
            Iterator<ScheduledTask> iter = TASKS.iterator();
            while (iter.hasNext()) {
                ScheduledTask task = iter.next();
                task.remainingTicks--;
                if (task.remainingTicks <= 0) {
                    task.task.run();
                    iter.remove();
                }
            }
        }
        
        private static class ScheduledTask {
            int remainingTicks;
            final Runnable task;
            
            ScheduledTask(int delayTicks, Runnable task) {
                this.remainingTicks = delayTicks;
                this.task = task;
            }
        }
    }
}
