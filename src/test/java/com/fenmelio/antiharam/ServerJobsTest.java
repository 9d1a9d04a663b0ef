/*
 * Tests each server-side job of the mod end to end on a fresh server: config loading, counting
 * haram food and fasting, animal hits, PVP in the judgement world, prayer warnings, the tab
 * counter, status effects, judgement rounds and their world, charity, admin commands and
 * persistence. Each test joins players, drives them with held items, attacks, commands and ticks,
 * and then checks counts, histories, chat lines, payloads, scoreboard entries, effects, deaths and
 * positions. The server clock starts at 10:40 from the harness unless a test moves it.
 */
package com.fenmelio.antiharam;

import static org.junit.jupiter.api.Assertions.*;

import com.fenmelio.antiharam.config.AntiHaramConfig;
import com.fenmelio.antiharam.event.HaramTracker;
import com.fenmelio.antiharam.event.JudgementDimensionHandler;
import com.fenmelio.antiharam.gui.JudgementDayScreen;
import com.fenmelio.antiharam.network.AntiHaramPackets;

import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

import net.minecraft.class_1269;
import net.minecraft.class_124;
import net.minecraft.class_1294;
import net.minecraft.class_1429;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_8646;
import net.minecraft.class_9014;
import net.minecraft.class_9015;
import net.minecraft.class_9021;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** One test per server-side job of shared/JOBS.md. */
class ServerJobsTest extends GameTestBase {

    @Test
    void startUpReadsTheConfigAndRegistersCommandsPayloadsAndHooks() throws Exception {
        // With no file present, every setting holds its default.
        AntiHaramConfig config = AntiHaramConfig.get();
        assertTrue(config.enabled && config.judgementDayEnabled && config.charityEnabled && config.judgementDimensionEnabled);
        assertFalse(config.ramadanActive);
        assertEquals(30, config.judgementIntervalMinutes);

        Files.createDirectories(CONFIG);
        // The file sets only two keys, and enabled keeps its default of true.
        Files.writeString(CONFIG.resolve("antiharam.json"), "{\"haramThreshold\": 9, \"announceInChat\": false}");
        AntiHaramConfig.load();
        assertEquals(9, AntiHaramConfig.get().haramThreshold);
        assertFalse(AntiHaramConfig.get().announceInChat);
        assertTrue(AntiHaramConfig.get().enabled);

        class_3222 player = join("Amina", true);
        // The first payload a joiner receives is its count, 0 for a new player.
        assertEquals(new AntiHaramPackets.HaramUpdatePayload(0), player.receivedPayloads.get(0));
        assertEquals(1, run(null, "/antiharam status"));
        // The console log keeps its § codes, which is why the check includes "§e".
        assertTrue(log.get(log.size() - 1).contains("Haram threshold: §e9"));
    }

    @Test
    void haramFoodCountsAndIsAnnouncedButUnlistedFoodAndSwitchedOffDoNot() {
        // The announcement reaches other players, and the HUD shows the new count.
        class_3222 eater = join("Amina", false);
        class_3222 witness = join("Bilal", false);
        use(eater, "minecraft:porkchop");
        assertEquals(1, count(eater));
        assertEquals(List.of("eating pork"), history(eater));
        assertEquals("[AntiHaram] Amina has committed haram by eating pork! Why: pork is pork, even if Steve cooked it"
            + " in a furnace. [1 haram total]", last(witness));
        assertTrue(screenTexts().contains("Haram: 1"));

        // Bread doesn't count outside Ramadan. A porkchop doesn't count while the food event is
        // off or while the mod is off, so the count stays at 1.
        use(eater, "minecraft:bread");
        run(null, "/antiharam event food false");
        use(eater, "minecraft:porkchop");
        run(null, "/antiharam event food true");
        run(null, "/antiharam enable false");
        use(eater, "minecraft:porkchop");
        assertEquals(1, count(eater));
    }

    @Test
    void ramadanFastCountsAnyFoodOrDrinkInDaylightOnly() {
        class_3222 player = join("Amina", true);
        // The harness clock of 10:40 is inside the fast, so eating counts from here on.
        run(player, "/antiharam ramadan start");
        assertTrue(last(player).contains("Ramadan has started"));

        use(player, "minecraft:bread");
        assertEquals(List.of("breaking the Ramadan fast in daylight"), history(player));
        assertTrue(last(player).contains("Daylight snacking is not the move. +1 haram [1 total]"));
        // Milk counts, while a diamond is no food, which leaves 2. A porkchop then adds 2, one for
        // the fast and one for the pork, giving 4.
        use(player, "minecraft:milk_bucket");
        use(player, "minecraft:diamond");
        assertEquals(2, count(player));
        use(player, "minecraft:porkchop");
        assertEquals(4, count(player));

        // At 23:40 the fast is over, and at 10:40 with the Ramadan event off eating doesn't count,
        // so the count stays at 4.
        clockAt(23, 40);
        use(player, "minecraft:bread");
        run(null, "/antiharam event ramadan false");
        clockAt(10, 40);
        use(player, "minecraft:bread");
        assertEquals(4, count(player));
    }

    @Test
    void everyFourthHitOnTheSameAnimalCounts() {
        class_3222 hunter = join("Amina", false);
        class_3222 other = join("Bilal", false);
        class_1429 cow = new class_1429("cow", server.method_30002());
        class_1429 pig = new class_1429("pig", server.method_30002());
        // Hits are counted per animal: three on the cow and one on the pig give nothing yet.
        for (int hit = 1; hit <= 3; hit++) hunter.attack(cow);
        hunter.attack(pig);
        assertEquals(0, count(hunter));
        // The fourth hit on the cow still goes through, giving class_1269.field_5811, and adds
        // one.
        assertEquals(class_1269.field_5811, hunter.attack(cow));
        assertEquals(List.of("torturing an animal"), history(hunter));
        assertTrue(last(hunter).startsWith("[AntiHaram] that animal took more than 3 hits."));
        // Hits five to eight on the cow add a second act. Four hits on a player add none, so the
        // total is 2.
        for (int hit = 1; hit <= 4; hit++) hunter.attack(cow);
        for (int hit = 1; hit <= 4; hit++) hunter.attack(other);
        assertEquals(2, count(hunter));
    }

    @Test
    void pvpIsRefusedInTheJudgementWorldEvenWithTheModOff() {
        class_3222 attacker = join("Amina", false);
        class_3222 victim = join("Bilal", false);
        run(null, "/antiharam enable false");
        // In the normal world with the mod off, the hit passes. In the judgement world it is
        // refused with class_1269.field_5814, even though the mod is still off.
        assertEquals(class_1269.field_5811, attacker.attack(victim));
        attacker.method_14251(server.method_3847(JudgementDimensionHandler.JUDGEMENT_WORLD), 0, 97, 0, 0f, 0f);
        assertEquals(class_1269.field_5814, attacker.attack(victim));
        assertEquals("[AntiHaram] PVP is disabled in judgement.", last(attacker));
    }

    @Test
    void prayerWarningComesOncePerPrayer() throws Exception {
        class_3222 player = join("Prayer Tester", false);
        // Finds whichever of 12:05 or 13:05 falls in today's Dhuhr window, because the Dhuhr hour
        // depends on the month.
        for (int hour : new int[] {12, 13}) {
            clockAt(hour, 5);
            if (call(com.fenmelio.antiharam.event.HaramEventHandler.class, "getCurrentPrayerName", LocalDate.now(), LocalTime.now()) != null) break;
        }
        // Within one second the warning comes once, and 40 more ticks in the same window add
        // nothing.
        tick(20);
        assertEquals(List.of("playing during Dhuhr prayer time"), history(player));
        assertEquals("[AntiHaram] why aren't you praying.. +1 haram [1 total]", last(player));
        tick(40);
        assertEquals(1, count(player));
    }

    @Test
    void tabCounterShowsEachCountByColourAndGoesWhenSwitchedOff() {
        class_3222 player = join("Amina", false);
        class_269 scoreboard = server.method_3845();
        use(player, "minecraft:porkchop");
        // A count of 1 shows in red. Switching the tab event off removes both the objective and
        // its list slot, and switching it on restores the same entry.
        assertTabShows(scoreboard, 1, class_124.field_1061);

        run(null, "/antiharam event tab false");
        assertNull(scoreboard.method_1170("antiharam_counter"));
        assertNull(scoreboard.method_1189(class_8646.field_45156));
        run(null, "/antiharam event tab true");
        assertTabShows(scoreboard, 1, class_124.field_1061);

        // One diamond takes 1 to -5, shown in blue, and a reset shows 0 in green.
        hold(player, "minecraft:diamond", 1);
        run(player, "/antiharam charity donate");
        assertTabShows(scoreboard, -5, class_124.field_1078);
        run(null, "/antiharam reset");
        assertTabShows(scoreboard, 0, class_124.field_1060);

        // Turning the whole mod off also removes the objective.
        run(null, "/antiharam enable false");
        assertNull(scoreboard.method_1170("antiharam_counter"));
    }

    private static void assertTabShows(class_269 scoreboard, int count, class_124 colour) {
        class_266 objective = scoreboard.method_1170("antiharam_counter");
        assertSame(objective, scoreboard.method_1189(class_8646.field_45156));
        class_9014 score = scoreboard.method_1180(class_9015.method_55422("Amina"), objective);
        assertEquals(count, score.score());
        // The score's fixed format text reads "Haram: n" and carries the colour.
        class_5250 shown = (class_5250) ((class_9021) score.numberFormat()).text();
        assertEquals("Haram: " + count, shown.getString());
        assertEquals(colour, shown.formatting());
    }

    @Test
    void difficultyEffectsFollowTheCountAndAreRenewedEachSecond() {
        class_3222 worst = join("Amina", false);
        class_3222 mild = join("Bilal", false);
        class_3222 clean = join("Chidi", false);
        // After one second, a count of 20 has seven effects, in this order and with these
        // amplifiers, 3 has one effect at amplifier 0, and 1 has none.
        HaramTracker.markGuilty(worst, 20, "test");
        HaramTracker.markGuilty(mild, 3, "test");
        HaramTracker.markGuilty(clean, 1, "test");
        tick(20);
        assertEquals(List.of(class_1294.field_5909, class_1294.field_5901, class_1294.field_5911, class_1294.field_5903,
            class_1294.field_5908, class_1294.field_5916, class_1294.field_38092), List.copyOf(worst.effects.keySet()));
        assertEquals(List.of(1, 1, 1, 1, 0, 0, 0), worst.effects.values().stream().map(e -> e.method_5578()).toList());
        assertEquals(List.of(class_1294.field_5909), List.copyOf(mild.effects.keySet()));
        assertEquals(0, mild.effects.get(class_1294.field_5909).method_5578());
        assertTrue(clean.effects.isEmpty());

        // Renewal happens every 20 ticks at 160 ticks long: ten ticks later 150 remain, and at the
        // next renewal the time is back to 160.
        tick(10);
        assertEquals(150, mild.effects.get(class_1294.field_5909).method_5584());
        tick(10);
        assertEquals(160, mild.effects.get(class_1294.field_5909).method_5584());
    }

    @Test
    void judgementDayJudgesEveryoneAboveTheThresholdAndWipesPositiveCounts() {
        class_3222 sinner = join("Amina", true);
        class_3222 borderline = join("Bilal", false);
        class_3222 donor = join("Chidi", false);
        // With the judgement world off no one is moved, so only judging, deaths and messages are
        // checked.
        run(null, "/antiharam event judgement_dimension false");
        HaramTracker.markGuilty(sinner, 6, "sins");
        HaramTracker.markGuilty(borderline, 5, "sins");
        hold(donor, "minecraft:emerald", 1);
        // The emerald takes the donor's count from 0 to -4.
        run(donor, "/antiharam charity donate");

        run(sinner, "/antiharam judge");
        assertTrue(donor.messages.stream().anyMatch(m -> m.contains("JUDGEMENT DAY")));
        // Every player gets the same payload, with entries in join order carrying count and
        // history.
        var sent = new AntiHaramPackets.JudgementDayPayload(List.of(
            new AntiHaramPackets.JudgementEntry(sinner.method_5667(), "Amina", 6, List.of("sins")),
            new AntiHaramPackets.JudgementEntry(borderline.method_5667(), "Bilal", 5, List.of("sins")),
            new AntiHaramPackets.JudgementEntry(donor.method_5667(), "Chidi", -4, List.of("charity: donated 1x minecraft:emerald for -4"))));
        for (class_3222 player : List.of(sinner, borderline, donor)) assertTrue(player.receivedPayloads.contains(sent));
        assertInstanceOf(JudgementDayScreen.class, CLIENT.field_1755);

        // The verdict falls on tick 300, not 299: only the count of 6, above 5, dies, by
        // judgement_void.
        tick(299);
        assertTrue(sinner.deaths.isEmpty());
        tick(1);
        assertEquals("judgement_void", sinner.deaths.get(0).method_5525());
        assertTrue(sinner.messages.stream().anyMatch(m -> m.contains("You have been judged GUILTY.")));
        assertTrue(borderline.deaths.isEmpty());
        assertTrue(borderline.messages.stream().anyMatch(m -> m.contains("You have been judged INNOCENT.")));
        assertInstanceOf(AntiHaramPackets.JudgementEndPayload.class, donor.receivedPayloads.get(donor.receivedPayloads.size() - 1));
        assertTrue(last(donor).contains("Condemned: Amina (6 harams)\nForgiven: Bilal, Chidi"));
        // Positive counts are wiped to 0 and the donor keeps -4, and the tab score follows the
        // count.
        assertEquals(List.of(0, 0, -4), List.of(count(sinner), count(borderline), count(donor)));
        assertEquals(0, server.method_3845().method_1180(class_9015.method_55422("Amina"),
            server.method_3845().method_1170("antiharam_counter")).score());
    }

    @Test
    void judgementDayStartsWhenTheIntervalPassesWithPlayersOnline() {
        // One minute is 1200 ticks. The 1300 ticks with nobody online don't bring the round any
        // closer, because after a join it still takes a full 1200 ticks.
        run(null, "/antiharam interval 1");
        tick(1300);
        assertFalse(log.stream().anyMatch(l -> l.contains("JUDGEMENT DAY")));
        class_3222 player = join("Amina", false);
        tick(1199);
        assertFalse(player.messages.stream().anyMatch(m -> m.contains("JUDGEMENT DAY")));
        tick(1);
        assertTrue(player.messages.stream().anyMatch(m -> m.contains("JUDGEMENT DAY")));
        // The open round runs out here so that it doesn't outlast the test.
        tick(300);
    }

    @Test
    void judgementWorldHoldsThePlatformSortsPlayersAndPunishesFalling() {
        class_3222 guilty = join("Amina", false);
        class_3222 innocent = join("Bilal", false);
        class_3222 jumper = join("Chidi", false);
        class_3222 eleventh = null;
        // Nine more players make eleven innocents in all.
        for (int i = 0; i < 9; i++) eleventh = join("Crowd" + i, false);
        HaramTracker.markGuilty(guilty, 6, "sins");
        // This spot in the normal world is where the innocent one must come back to.
        innocent.method_14251(server.method_30002(), 3.5, 70, -2.5, 90f, 0f);
        run(null, "/antiharam judge");

        class_3218 judgement = server.method_3847(JudgementDimensionHandler.JUDGEMENT_WORLD);
        assertEquals(class_2246.field_23869, judgement.method_8320(new class_2338(0, 96, 0)).block());
        assertEquals(class_2246.field_10058, judgement.method_8320(new class_2338(16, 96, 12)).block());
        assertEquals(class_2246.field_10421, judgement.method_8320(new class_2338(-16, 96, -12)).block());
        assertEquals(class_2246.field_10499, judgement.method_8320(new class_2338(0, 99, 5)).block());
        for (class_3222 player : List.of(guilty, innocent, jumper)) assertSame(judgement, player.method_37908());
        // Guilty players stand at x 9.5 and innocents at x -9.5, spaced 2 apart in z from -6.5, so
        // ten fit from -6.5 to 11.5.
        assertEquals(List.of(9.5, 97.0, -6.5), position(guilty));
        assertEquals(List.of(-9.5, 97.0, -6.5), position(innocent));
        assertEquals(List.of(-9.5, 97.0, -4.5), position(jumper));
        // The eleventh innocent starts a second line on the floor, not past its edge at z 12.
        assertEquals(List.of(-7.5, 97.0, -6.5), position(eleventh));

        // The jumper drops to y 83 under the platform. Within a second it gets 6 acts, a message
        // and a void death.
        jumper.method_14251(judgement, -9.5, 83, -4.5, 0f, 0f);
        tick(20);
        assertEquals(6, count(jumper));
        assertEquals("tried to escape judgement by falling into the void", history(jumper).get(0));
        assertTrue(jumper.messages.contains("§4[AntiHaram] Nice Try"));
        assertEquals("judgement_void", jumper.deaths.get(0).method_5525());

        // When the round ends at tick 300, the innocent is back at its saved spot. The guilty
        // player has died once, and the jumper, now at 6, dies a second time.
        tick(280);
        assertSame(server.method_30002(), innocent.method_37908());
        assertEquals(List.of(3.5, 70.0, -2.5), position(innocent));
        assertEquals(1, guilty.deaths.size());
        assertEquals(2, jumper.deaths.size());
    }

    private static List<Double> position(class_3222 player) {
        var pos = player.method_19538();
        return List.of(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    @Test
    void charityTakesTheWholeStackForItsValue() {
        class_3222 player = join("Amina", false);
        HaramTracker.markGuilty(player, 5, "sins");
        // Ten diamonds at 6 each give -60, so the count of 5 drops to -55 and the stack is
        // emptied.
        var stack = hold(player, "minecraft:diamond", 10);
        assertEquals(1, run(player, "/antiharam charity donate"));
        assertTrue(stack.method_7960());
        assertEquals(-55, count(player));
        assertEquals("charity: donated 10x minecraft:diamond for -60", history(player).get(1));
        assertEquals("[AntiHaram] Charity accepted: -60 haram. Current count: -55", last(player));
    }

    @Test
    void adminCommandsNeedAnOpSaveAtOnceAndRefuseBadArguments() throws Exception {
        class_3222 op = join("Amina", true);
        class_3222 user = join("Bilal", false);
        // To a non-operator the threshold command looks unknown, yet donating still works: two
        // iron ingots give -4.
        assertEquals(0, run(user, "/antiharam threshold 3"));
        assertTrue(last(user).startsWith("error: Unknown or incomplete command"));
        hold(user, "minecraft:iron_ingot", 2);
        assertEquals(1, run(user, "/antiharam charity donate"));

        // 5000 is over the limit of 1000, and "maybe" is not a boolean, so both return 0.
        assertEquals(0, run(op, "/antiharam threshold 5000"));
        assertEquals("error: Integer must not be more than 1000, found 5000", last(op));
        assertEquals(0, run(op, "/antiharam enable maybe"));
        assertEquals(1, run(op, "/antiharam threshold 3"));
        // The file already holds the new threshold right after the command runs.
        assertTrue(Files.readString(CONFIG.resolve("antiharam.json")).contains("\"haramThreshold\": 3"));
        run(op, "/antiharam announce false");
        run(op, "/antiharam judgement false");
        run(op, "/antiharam event prayer false");
        // Three more changes survive a reload from disk.
        AntiHaramConfig.load();
        AntiHaramConfig config = AntiHaramConfig.get();
        assertFalse(config.announceInChat || config.judgementDayEnabled || config.prayerWarningsEnabled);

        run(op, "/antiharam haramlist");
        assertTrue(last(op).contains("minecraft:porkchop -> eating pork because pork is pork"));
        run(op, "/antiharam list");
        assertTrue(last(op).contains("Bilal: -4 harams (charity: donated 2x minecraft:iron_ingot for -4)"));
        run(op, "/antiharam ramadan start");
        run(op, "/antiharam ramadan status");
        assertEquals("[AntiHaram] Ramadan is active", last(op));
        run(op, "/antiharam reset");
        assertEquals(0, count(user));
        assertTrue(last(user).contains("A divine pardon has been issued."));
        // With judgement switched off, the judge command announces nothing.
        run(op, "/antiharam judge");
        assertFalse(op.messages.stream().anyMatch(m -> m.contains("JUDGEMENT DAY")));
    }

    @Test
    void recordsAndConfigComeBackAfterARestart() throws Exception {
        class_3222 player = join("Amina", true);
        use(player, "minecraft:porkchop");
        run(player, "/antiharam threshold 7");
        // This entry goes into the tracker only in memory, so it can reach the file only when the
        // server stops.
        HaramTracker.getOrCreate(player.method_5667()).addHaram("unsaved until the server stops");
        server.stop();

        // The in-memory records and threshold are spoiled on purpose, and both loads restore what
        // was saved.
        HaramTracker.get(player.method_5667()).resetCompletely();
        AntiHaramConfig.get().haramThreshold = 1;
        AntiHaramConfig.load();
        HaramTracker.load();
        assertEquals(7, AntiHaramConfig.get().haramThreshold);
        assertEquals(List.of("eating pork", "unsaved until the server stops"), history(player));
        assertEquals(2, count(player));
    }

    @Test
    void aJoiningPlayerGetsItsCountAndTabEntry() {
        class_3222 first = join("Amina", false);
        HaramTracker.markGuilty(first, 2, "sins");
        // A new server that shares the static tracker sends the joiner its count of 2 first, sets
        // its tab score, and updates the HUD.
        MinecraftServer restarted = new MinecraftServer(true, log::add);
        class_3222 again = restarted.join("Amina", false);
        assertEquals(new AntiHaramPackets.HaramUpdatePayload(2), again.receivedPayloads.get(0));
        assertEquals(2, restarted.method_3845().method_1180(class_9015.method_55422("Amina"),
            restarted.method_3845().method_1170("antiharam_counter")).score());
        assertTrue(screenTexts().contains("Haram: 2"));
    }
}
