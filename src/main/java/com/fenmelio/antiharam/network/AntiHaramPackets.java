/*
 * Defines three server-to-client payloads under the "antiharam" namespace, each pairing an id with
 * a codec that writes and reads the same fields in the same order. registerPayloadTypes binds
 * every id to its codec and must run before the send helpers are used. The helpers wrap a count, a
 * list of judgement entries or an empty end marker, and send each one to a single player through
 * Fabric's server networking.
 */
package com.fenmelio.antiharam.network;

import com.fenmelio.antiharam.event.HaramTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class AntiHaramPackets {

    // ── Payload definitions ────────────────────────────────────────────────

    /** S2C: this player's current haram count. */
    public static final class_8710.class_9154<HaramUpdatePayload> HARAM_UPDATE =
        new class_8710.class_9154<>(
            class_2960.method_60655("antiharam", "haram_update"));

    /** S2C: trigger the Judgement Day screen. */
    public static final class_8710.class_9154<JudgementDayPayload> JUDGEMENT_DAY =
        new class_8710.class_9154<>(
            class_2960.method_60655("antiharam", "judgement_day"));

    /** S2C: end Judgement Day. */
    public static final class_8710.class_9154<JudgementEndPayload> JUDGEMENT_END =
        new class_8710.class_9154<>(
            class_2960.method_60655("antiharam", "judgement_end"));

    // ── Registration ──────────────────────────────────────────────────────

    public static void registerPayloadTypes() {
        // All three are registered for the play phase in the server-to-client direction only.
        PayloadTypeRegistry.playS2C().register(HARAM_UPDATE,   HaramUpdatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(JUDGEMENT_DAY,  JudgementDayPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(JUDGEMENT_END,  JudgementEndPayload.CODEC);
    }

    // ── Payload records ───────────────────────────────────────────────────

    public record JudgementEntry(UUID uuid, String name, int count, List<String> history) {}

    /**
     * Carries one int; write and read mirror each other, so a change on one side needs the same
     * change on the other.
     */
    public record HaramUpdatePayload(int count) implements class_8710 {
        public static final class_9139<class_9129, HaramUpdatePayload> CODEC =
            class_8710.method_56484(HaramUpdatePayload::write, HaramUpdatePayload::read);

        private static void write(HaramUpdatePayload p, class_2540 buf) {
            buf.method_53002(p.count());
        }

        private static HaramUpdatePayload read(class_2540 buf) {
            return new HaramUpdatePayload(buf.readInt());
        }

        /**
         * Returns the id that links this payload to the codec registered under HARAM_UPDATE.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return HARAM_UPDATE; }
    }

    /**
     * Contains the entries for the Judgement Day screen.
     * Each entry: uuid, player name, haram count, then the history as a count followed by each string.
     */
    public record JudgementDayPayload(List<JudgementEntry> entries)
            implements class_8710 {

        public static final class_9139<class_9129, JudgementDayPayload> CODEC =
            class_8710.method_56484(JudgementDayPayload::write, JudgementDayPayload::read);

        private static void write(JudgementDayPayload p, class_2540 buf) {
            // Example: one entry with two history strings writes int 1, the uuid, the name, the
            // count, int 2, then the two strings.
            buf.method_53002(p.entries().size());
            for (var e : p.entries()) {
                buf.method_10797(e.uuid());
                buf.method_10814(e.name());
                buf.method_53002(e.count());
                buf.method_53002(e.history().size());
                for (String h : e.history()) buf.method_10814(h);
            }
        }

        /**
         * Reads fields in exactly the order write emits them; any mismatch would shift every later
         * field, and list capacities come straight from the leading ints.
         */
        private static JudgementDayPayload read(class_2540 buf) {
            int size = buf.readInt();
            List<JudgementEntry> entries = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                UUID uuid = buf.method_10790();
                String name = buf.method_19772();
                int count = buf.readInt();
                int hSize = buf.readInt();
                List<String> history = new ArrayList<>(hSize);
                for (int j = 0; j < hSize; j++) history.add(buf.method_19772());
                entries.add(new JudgementEntry(uuid, name, count, history));
            }
            return new JudgementDayPayload(entries);
        }

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return JUDGEMENT_DAY; }
    }

    /**
     * Has no fields; its codec writes nothing and builds a fresh instance on read, so the id alone
     * carries the meaning.
     */
    public record JudgementEndPayload() implements class_8710 {
        public static final class_9139<class_9129, JudgementEndPayload> CODEC =
            class_8710.method_56484((p, buf) -> {}, buf -> new JudgementEndPayload());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() { return JUDGEMENT_END; }
    }

    // ── Server-side send helpers ──────────────────────────────────────────

    public static void sendHaramUpdate(class_3222 player) {
        // Takes the count from HaramTracker, keyed by the player's method_5667 value at send time,
        // so the client gets whatever the tracker holds at that moment.
        int count = HaramTracker.getCount(player.method_5667());
        ServerPlayNetworking.send(player, new HaramUpdatePayload(count));
    }

    public static void sendJudgementDay(class_3222 recipient,
                                        List<JudgementEntry> entries) {
        // Sends the given list to one recipient; reaching several players takes one call each.
        ServerPlayNetworking.send(recipient, new JudgementDayPayload(entries));
    }

    public static void sendJudgementEnd(class_3222 player) {
        // Signals the end of judgement to one player with the field-less payload.
        ServerPlayNetworking.send(player, new JudgementEndPayload());
    }
}
