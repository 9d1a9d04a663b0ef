/*
 * Moves players into a dedicated judgement dimension during a round and records where each came
 * from. It builds a walled platform at y 96 and splits players onto its two halves by whether
 * their count exceeds the configured threshold. returnIfInnocent sends a player back to the
 * recorded world, position and facing, while clearReturnPosition drops the record so a condemned
 * player stays put. tick catches anyone in that dimension who drops below y 84, marks them guilty,
 * kills them and drops their record. RETURN_POSITIONS is the state these methods share, and it is
 * cleared at the start of each send.
 */
package com.fenmelio.antiharam.event;

import com.fenmelio.antiharam.config.AntiHaramConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public class JudgementDimensionHandler {
    /**
     * Registry key antiharam:judgement; the world must be loaded on the server for
     * sendPlayersToJudgement and tick to act.
     */
    public static final class_5321<class_1937> JUDGEMENT_WORLD = class_5321.method_29179(
        class_7924.field_41223,
        class_2960.method_60655("antiharam", "judgement")
    );

    /**
     * Entries are removed when a player is sent back or condemned, and the whole map is cleared at
     * each new send.
     */
    private static final Map<UUID, ReturnPosition> RETURN_POSITIONS = new HashMap<>();
    private static final int PLATFORM_Y = 96;

    public static boolean isEnabled() {
        return AntiHaramConfig.get().judgementDimensionEnabled;
    }

    public static boolean isJudgementWorld(class_1937 world) {
        return world.method_27983().equals(JUDGEMENT_WORLD);
    }

    public static void sendPlayersToJudgement(MinecraftServer server) {
        class_3218 world = server.method_3847(JUDGEMENT_WORLD);
        // Players stay where they are, and the round still resolves from the screen.
        if (world == null) {
            server.method_3760().method_43514(class_2561.method_43470("§6[AntiHaram] §cJudgement dimension is missing. Falling back to the screen."), false);
            return;
        }

        // Rebuilt every round, so floor and walls are in place before anyone arrives.
        buildPlatform(world);
        RETURN_POSITIONS.clear();

        int threshold = AntiHaramConfig.get().haramThreshold;
        int guiltyIndex = 0;
        int innocentIndex = 0;
        for (class_3222 player : server.method_3760().method_14571()) {
            // Recorded before the teleport so it holds the player's previous world and spot.
            RETURN_POSITIONS.put(player.method_5667(), ReturnPosition.from(player));
            // Same strict threshold test as resolveJudgement, so the side a player stands on
            // matches the verdict unless their count changes in between.
            boolean guilty = HaramTracker.getCount(player.method_5667()) > threshold;
            // Guilty players line up on the positive-x half, innocent ones on the negative-x half
            int slot = guilty ? guiltyIndex++ : innocentIndex++;
            // Ten players stand in a line; each further ten line up 2 blocks nearer the middle wall.
            double x = (guilty ? 1 : -1) * (9.5D - 2.0D * (slot / 10 % 5));
            // Players stand 2 blocks apart: slot 0 is at z -6.5, slot 3 at z -0.5, slot 9 at z 11.5.
            // They stand one block above the floor at y 97.
            double z = -6.5D + (slot % 10 * 2.0D);
            // Example: guilty slot 23 is row 2, giving x 9.5 minus 4 = 5.5 and z -6.5 + 6 = -0.5.
            // Rows wrap every 50 slots, so slot 50 gets the same spot as slot 0. Facing is set to
            // yaw 0, pitch 0.
            player.method_14251(world, x, PLATFORM_Y + 1.0D, z, 0F, 0F);
            player.method_7353(class_2561.method_43470(guilty
                ? "§4[AntiHaram] §rYou have been placed with the guilty."
                : "§2[AntiHaram] §rYou have been placed with the innocent."), false);
        }
    }

    public static void returnIfInnocent(class_3222 player) {
        // remove makes a second call do nothing, and a player without a record, such as a
        // condemned one, is not moved.
        ReturnPosition pos = RETURN_POSITIONS.remove(player.method_5667());
        if (pos == null) return;
        class_3218 world = player.method_5682().method_3847(pos.worldKey());
        // Falls back to the world from method_30002 when the recorded world is no longer loaded.
        if (world == null) world = player.method_5682().method_30002();
        player.method_14251(world, pos.position().field_1352, pos.position().field_1351, pos.position().field_1350, pos.yaw(), pos.pitch());
    }

    public static void clearReturnPosition(class_3222 player) {
        RETURN_POSITIONS.remove(player.method_5667());
    }

    public static void tick(MinecraftServer server) {
        if (!isEnabled()) return;
        class_3218 judgementWorld = server.method_3847(JUDGEMENT_WORLD);
        if (judgementWorld == null) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            // Dead players are skipped, so one who was just killed is not handled again while
            // dead.
            if (!isJudgementWorld(player.method_37908()) || !player.method_5805()) continue;
            // Anyone at y 84 or above, which is 96 minus 12, is left alone.
            if (player.method_23318() >= PLATFORM_Y - 12) continue;

            // threshold + 1 makes the strict test in resolveJudgement condemn them, while a higher
            // existing count is kept.
            HaramTracker.markGuilty(player, AntiHaramConfig.get().haramThreshold + 1, "tried to escape judgement by falling into the void");
            player.method_7353(class_2561.method_43470("§4[AntiHaram] Nice Try"), false);
            class_1282 voidDamage = AntiHaramDamageSources.judgementVoid(judgementWorld);
            player.method_5643(voidDamage, Float.MAX_VALUE);
            // Without this, resolveJudgement or a later returnIfInnocent call could move the
            // player back to where they came from.
            clearReturnPosition(player);
        }
    }

    private static void buildPlatform(class_3218 world) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        // The floor spans 33 by 25 blocks, x -16 to 16 and z -12 to 12, all at y 96; the x 0
        // column gets one block type, the negative-x innocent half another and the positive-x
        // guilty half a third.
        for (int x = -16; x <= 16; x++) {
            for (int z = -12; z <= 12; z++) {
                pos.method_10103(x, PLATFORM_Y, z);
                if (x == 0) {
                    world.method_8501(pos, class_2246.field_23869.method_9564());
                } else if (x < 0) {
                    world.method_8501(pos, class_2246.field_10421.method_9564());
                } else {
                    world.method_8501(pos, class_2246.field_10058.method_9564());
                }
            }
        }

        // Walls three blocks tall, y 97 to 99, run along all four edges and the x 0 line that
        // divides the two halves.
        for (int x = -16; x <= 16; x++) {
            setBarrier(world, pos, x, -12);
            setBarrier(world, pos, x, 12);
        }
        for (int z = -12; z <= 12; z++) {
            setBarrier(world, pos, -16, z);
            setBarrier(world, pos, 16, z);
            setBarrier(world, pos, 0, z);
        }
    }

    private static void setBarrier(class_3218 world, class_2338.class_2339 pos, int x, int z) {
        for (int y = PLATFORM_Y + 1; y <= PLATFORM_Y + 3; y++) {
            pos.method_10103(x, y, z);
            world.method_8501(pos, class_2246.field_10499.method_9564());
        }
    }

    /**
     * Holds what returnIfInnocent needs to restore the world, exact coordinates and facing.
     */
    private record ReturnPosition(class_5321<class_1937> worldKey, class_243 position, float yaw, float pitch) {
        private static ReturnPosition from(class_3222 player) {
            return new ReturnPosition(player.method_37908().method_27983(), player.method_19538(), player.method_36454(), player.method_36455());
        }
    }
}
