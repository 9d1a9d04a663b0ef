/*
 * Turns the stack from player.method_6047 into haram credit. Each listed item has a fixed per-unit
 * value in VALUES, and donateHeldStack multiplies that value by the stack size. It then removes
 * those units, lowers the player's count through HaramTracker.reduceHaram and pushes the new total
 * with AntiHaramPackets. Both the global enabled flag and charityEnabled must be set, otherwise
 * nothing is consumed. Items absent from VALUES are worth 0 and are refused.
 */
package com.fenmelio.antiharam.event;

import com.fenmelio.antiharam.config.AntiHaramConfig;
import com.fenmelio.antiharam.network.AntiHaramPackets;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class CharityHandler {
    /**
     * Per-unit credit for each accepted item, filled once in the static block and only read
     * afterwards through getValue; register is a plain put, so a repeated item keeps its last
     * value.
     */
    private static final Map<class_1792, Integer> VALUES = new HashMap<>();

    static {
        register(class_1802.field_8476, 1);
        register(class_1802.field_29212, 1);
        register(class_1802.field_27018, 1);
        register(class_1802.field_29211, 1);
        register(class_1802.field_33401, 1);
        register(class_1802.field_27022, 1);

        register(class_1802.field_8599, 2);
        register(class_1802.field_29020, 2);
        register(class_1802.field_33400, 2);
        register(class_1802.field_8620, 2);

        register(class_1802.field_8775, 3);
        register(class_1802.field_29019, 3);
        register(class_1802.field_23140, 3);
        register(class_1802.field_33402, 3);
        register(class_1802.field_8695, 3);

        register(class_1802.field_8604, 2);
        register(class_1802.field_29023, 2);
        register(class_1802.field_8725, 1);

        register(class_1802.field_8809, 3);
        register(class_1802.field_29021, 3);
        register(class_1802.field_8759, 2);
        register(class_1802.field_8837, 5);
        register(class_1802.field_29216, 5);
        register(class_1802.field_8687, 4);
        register(class_1802.field_8787, 7);
        register(class_1802.field_29022, 7);
        register(class_1802.field_8477, 6);
        register(class_1802.field_8702, 2);

        register(class_1802.field_22021, 10);
        register(class_1802.field_22020, 25);
        register(class_1802.field_33506, 9);
        register(class_1802.field_33505, 18);
        register(class_1802.field_33507, 27);
        register(class_1802.field_8793, 9);
        register(class_1802.field_8055, 18);
        register(class_1802.field_8733, 36);
        register(class_1802.field_8603, 54);
        register(class_1802.field_22018, 225);
    }

    /**
     * Returns the credit granted, or 0 when charity is off or the stack is not accepted, so 0
     * means nothing was donated.
     */
    public static int donateHeldStack(class_3222 player) {
        if (!AntiHaramConfig.get().enabled || !AntiHaramConfig.get().charityEnabled) {
            player.method_7353(class_2561.method_43470("§6[AntiHaram] §rCharity is disabled."), false);
            return 0;
        }

        class_1799 stack = player.method_6047();
        int value = getValue(stack.method_7909());
        // An empty stack or an item missing from VALUES gets the hint message and nothing is
        // removed.
        if (stack.method_7960() || value <= 0) {
            player.method_7353(class_2561.method_43470("§6[AntiHaram] §rHold a valid ore, gem, ingot, or mineral block to donate."), false);
            return 0;
        }

        int count = stack.method_7947();
        // Credit is the per-unit value times the whole stack, e.g. 64 units of an item valued 9
        // give 576; no cap is applied here.
        int credit = value * count;
        String itemName = class_7923.field_41178.method_10221(stack.method_7909()).toString();

        // The full counted amount is removed before the haram is reduced, so the stack is consumed
        // in one call rather than one unit at a time.
        stack.method_7934(count);
        HaramTracker.reduceHaram(player, credit, "donated " + count + "x " + itemName + " for -" + credit);
        AntiHaramPackets.sendHaramUpdate(player);

        // Read after reduceHaram so the message shows the post-donation total.
        int newCount = HaramTracker.getCount(player.method_5667());
        player.method_7353(class_2561.method_43470("§6[AntiHaram] §rCharity accepted: §a-" + credit + " haram§r. Current count: §e" + newCount), false);
        return credit;
    }

    /**
     * Unlisted items yield 0, which donateHeldStack treats as not donatable.
     */
    public static int getValue(class_1792 item) {
        return VALUES.getOrDefault(item, 0);
    }

    private static void register(class_1792 item, int value) {
        VALUES.put(item, value);
    }
}
