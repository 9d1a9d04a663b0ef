/*
 * Tests the rules the mod's jobs depend on. These cover record resets and the one-way guilty mark,
 * charity refusals, the prayer and fasting time windows, permission checks for a single-player
 * host, a judgement round starting only once, and the fallback text for unlisted items. Some
 * private time checks are reached through GameTestBase.call, with an explicit date and time.
 */
package com.fenmelio.antiharam;

import static org.junit.jupiter.api.Assertions.*;

import com.fenmelio.antiharam.config.HaramRegistry;
import com.fenmelio.antiharam.event.HaramEventHandler;
import com.fenmelio.antiharam.event.HaramTracker;
import com.fenmelio.antiharam.network.AntiHaramPackets;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: boundaries, refusals and one-offs. */
class RulesTest extends GameTestBase {

    @Test
    void resetAfterJudgementWipesPositiveAndZeroButKeepsCharityCredit() {
        // A positive count is wiped to 0 along with its history.
        var positive = new HaramTracker.PlayerHaramData();
        positive.addHaram("eating pork");
        positive.resetAfterJudgement();
        assertEquals(0, positive.count);
        assertTrue(positive.history.isEmpty());

        // One sin offset by a donation of 1 leaves 0, and a count of 0 also loses its history.
        var zero = new HaramTracker.PlayerHaramData();
        zero.addHaram("eating pork");
        zero.reduceHaram(1, "charity: donated 1x minecraft:coal_ore for -1");
        zero.resetAfterJudgement();
        assertTrue(zero.history.isEmpty());

        // One sin minus 6 is -5. That credit survives the reset, and only the charity entry stays
        // in the history.
        var credit = new HaramTracker.PlayerHaramData();
        credit.addHaram("eating pork");
        credit.reduceHaram(6, "charity: donated 1x minecraft:diamond for -6");
        credit.resetAfterJudgement();
        assertEquals(-5, credit.count);
        assertEquals(List.of("charity: donated 1x minecraft:diamond for -6"), credit.history);
    }

    @Test
    void markGuiltyOnlyEverRaisesTheCount() {
        class_3222 player = join("Amina", false);
        // Marking 8 and then 6 keeps 8, and the lower mark adds no history entry.
        HaramTracker.markGuilty(player, 8, "first");
        HaramTracker.markGuilty(player, 6, "second");
        assertEquals(8, count(player));
        assertEquals(List.of("first"), history(player));
    }

    @Test
    void charityRefusalsKeepTheStack() {
        class_3222 player = join("Amina", true);
        HaramTracker.markGuilty(player, 3, "sins");
        // With nothing held, donate returns 0 and explains which items are accepted. Bread is
        // refused as well, and all four loaves stay in the stack.
        assertEquals(0, run(player, "/antiharam charity donate"));
        assertEquals("[AntiHaram] Hold a valid ore, gem, ingot, or mineral block to donate.", last(player));
        var bread = hold(player, "minecraft:bread", 4);
        run(player, "/antiharam charity donate");
        assertEquals(4, bread.method_7947());

        var gold = hold(player, "minecraft:gold_ingot", 2);
        // The gold is kept both while charity is off and while the whole mod is off, and the count
        // stays 3. A donation from the console returns 0.
        run(player, "/antiharam event charity false");
        assertEquals(0, run(player, "/antiharam charity donate"));
        assertEquals("[AntiHaram] Charity is disabled.", last(player));
        run(player, "/antiharam event charity true");
        run(player, "/antiharam enable false");
        run(player, "/antiharam charity donate");
        assertEquals(2, gold.method_7947());
        assertEquals(3, count(player));
        assertEquals(0, run(null, "/antiharam charity donate"));
    }

    @Test
    void prayerWindowsOpenOnTheHourForHalfAnHourInEachMonthGroup() throws Exception {
        LocalDate june = LocalDate.of(2026, 6, 1);
        LocalDate december = LocalDate.of(2026, 12, 1);
        LocalDate march = LocalDate.of(2026, 3, 1);
        // Windows start on the hour and last 30 minutes: in June 4:00 and 4:29 are Fajr, while
        // 4:30 and 3:59 are not.
        assertEquals("Fajr", prayer(june, 4, 0));
        assertEquals("Fajr", prayer(june, 4, 29));
        assertNull(prayer(june, 4, 30));
        assertNull(prayer(june, 3, 59));
        assertEquals("Maghrib", prayer(june, 21, 10));
        // The same prayer starts at different hours by month: Fajr is at 4 in June, 6 in December
        // and 5 in March.
        assertEquals("Fajr", prayer(december, 6, 10));
        assertEquals("Dhuhr", prayer(december, 12, 10));
        assertEquals("Asr", prayer(december, 15, 10));
        assertEquals("Isha", prayer(december, 19, 10));
        assertEquals("Fajr", prayer(march, 5, 10));
        assertEquals("Dhuhr", prayer(march, 13, 10));
        assertEquals("Maghrib", prayer(march, 20, 10));
        assertEquals("Isha", prayer(march, 21, 10));
    }

    private static Object prayer(LocalDate date, int hour, int minute) throws Exception {
        return call(HaramEventHandler.class, "getCurrentPrayerName", date, LocalTime.of(hour, minute));
    }

    @Test
    void ramadanFastRunsFromTheFajrHourUpToTheMaghribHour() throws Exception {
        LocalDate june = LocalDate.of(2026, 6, 1);
        LocalDate december = LocalDate.of(2026, 12, 1);
        // In June the fast runs from 4:00 up to 20:59:59 and has ended at 21:00. In December, 5:59
        // and 17:00 are both outside it.
        assertEquals(false, fasting(june, LocalTime.of(3, 59, 59)));
        assertEquals(true, fasting(june, LocalTime.of(4, 0)));
        assertEquals(true, fasting(june, LocalTime.of(20, 59, 59)));
        assertEquals(false, fasting(june, LocalTime.of(21, 0)));
        assertEquals(false, fasting(december, LocalTime.of(5, 59)));
        assertEquals(false, fasting(december, LocalTime.of(17, 0)));
    }

    private static Object fasting(LocalDate date, LocalTime time) throws Exception {
        return call(HaramEventHandler.class, "isDuringRamadanFast", date, time);
    }

    @Test
    void singlePlayerHostSkipsThePermissionCheckButLanGuestsDoNot() {
        // False builds a single-player server. Its first joiner is the host and may set the
        // threshold without being an operator, while a second joiner without operator rights gets
        // 0.
        MinecraftServer singlePlayer = new MinecraftServer(false, log::add);
        class_3222 player = singlePlayer.join("Amina", false);
        assertEquals(1, singlePlayer.getCommandManager().execute(player.getCommandSource(), "/antiharam threshold 2"));
        class_3222 guest = singlePlayer.join("Bilal", false);
        assertEquals(0, singlePlayer.getCommandManager().execute(guest.getCommandSource(), "/antiharam threshold 9"));
    }

    @Test
    void aSecondTriggerDuringARoundDoesNothing() {
        class_3222 player = join("Amina", false);
        // A second judge command during a round sends no second payload. The round's 300 ticks
        // match the 15-second countdown at twenty ticks a second, and they end with one completion
        // line.
        run(null, "/antiharam judge");
        run(null, "/antiharam judge");
        assertEquals(1, player.receivedPayloads.stream().filter(p -> p instanceof AntiHaramPackets.JudgementDayPayload).count());
        tick(300);
        assertEquals(1, log.stream().filter(l -> l.contains("JUDGEMENT COMPLETE")).count());
    }

    @Test
    void unlistedItemsGetTheirIdAndAFixedReason() {
        // The diamond has no entry, so its display name falls back to its id and its reason to a
        // fixed sentence.
        assertFalse(HaramRegistry.isHaram(class_1802.field_8477));
        assertNull(HaramRegistry.getEntry(class_1802.field_8477));
        assertEquals("minecraft:diamond", HaramRegistry.getDisplayName(class_1802.field_8477));
        assertEquals("the council has not written a reason yet", HaramRegistry.getReason(class_1802.field_8477));
    }
}
