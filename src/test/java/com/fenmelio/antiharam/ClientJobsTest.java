/*
 * Tests the client half of the mod through the shared harness. Each test joins a player, makes the
 * server send payloads or changes client state directly, and then checks the client's rendered
 * texts, a HUD pixel, the open screen or the freeze flag.
 */
package com.fenmelio.antiharam;

import static org.junit.jupiter.api.Assertions.*;

import com.fenmelio.antiharam.gui.JudgementDayScreen;
import com.fenmelio.antiharam.mixin.FreezeInputMixin;
import com.fenmelio.antiharam.network.AntiHaramPackets;
import com.fenmelio.antiharam.network.AntiHaramPackets.JudgementEntry;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

/** One test per client-side job of shared/JOBS.md, driven through payloads the server sends. */
class ClientJobsTest extends GameTestBase {

    /**
     * Takes the red channel of the pixel 2 from the left and 26 rows above the bottom. For
     * example, 0xFFC83232 shifted right 16 and masked gives 0xC8, which is 200.
     */
    private static int hudRed() {
        return (CLIENT.render().image.getRGB(2, CLIENT.method_22683().method_4502() - 26) >> 16) & 0xFF;
    }

    @Test
    void hudShowsTheCountFlashesWhenItRisesAndHidesWithTheDebugOverlay() {
        class_3222 player = join("Amina", false);
        assertTrue(screenTexts().contains("Haram: 0"));
        use(player, "minecraft:porkchop");
        assertTrue(screenTexts().contains("Haram: 1"));
        // The HUD is sampled right after the count rises and again 40 client ticks later. The
        // flash must be more than 40 red units brighter than the steady colour.
        int flashing = hudRed();
        for (int i = 0; i < 40; i++) CLIENT.tick();
        int steady = hudRed();
        assertTrue(flashing > steady + 40, flashing + " vs " + steady);

        // The debug overlay hides the counter, and toggling it off again brings the counter back.
        CLIENT.method_53526().toggleDebugHud();
        assertFalse(screenTexts().contains("Haram: 1"));
        CLIENT.method_53526().toggleDebugHud();
        assertTrue(screenTexts().contains("Haram: 1"));
    }

    @Test
    void judgementScreenOpensFrozenWithACardPerPlayerAndACountdown() {
        class_3222 player = join("Amina", false);
        // With the default threshold of 5, 6 acts are guilty while 5 and -3 are innocent. Each
        // entry gets its own card, and an empty list reads "No sins recorded."
        AntiHaramPackets.sendJudgementDay(player, List.of(
            new JudgementEntry(player.method_5667(), "Amina", 6, List.of("eating pork", "torturing an animal")),
            new JudgementEntry(UUID.randomUUID(), "Bilal", 5, List.of()),
            new JudgementEntry(UUID.randomUUID(), "Chidi", -3, List.of())));
        assertTrue(AntiHaramClient.frozen);
        var screen = (JudgementDayScreen) CLIENT.field_1755;
        // The screen must not close on escape: after key 256 it is still the open screen.
        assertFalse(screen.method_25421());
        screen.method_25404(256, 1, 0);
        assertSame(screen, CLIENT.field_1755);

        List<String> texts = screenTexts();
        for (String expected : List.of("⚖  JUDGEMENT DAY  ⚖", "The Divine Scales weigh your deeds...",
                "Amina  ☠ GUILTY", "6 haram acts (threshold: 5)", "eating pork, torturing an animal",
                "Bilal  ✓ INNOCENT", "5 haram acts", "No sins recorded.", "Chidi  ✓ INNOCENT",
                "Judgement resolves in 15s", "[Scroll to view all]")) {
            assertTrue(texts.contains(expected), expected);
        }
        // Twenty client ticks take the countdown from 15s to 14s, one second at twenty ticks.
        for (int i = 0; i < 20; i++) CLIENT.tick();
        assertTrue(screenTexts().contains("Judgement resolves in 14s"));
    }

    @Test
    void freezeZeroesMovementAfterEachInputTickOnlyWhileFrozen() throws Exception {
        FreezeInputMixin input = new FreezeInputMixin();
        // onTickFreeze is private, so the test calls it by reflection with a null callback. The
        // first call, while unfrozen, must leave the inputs alone.
        var tick = FreezeInputMixin.class.getDeclaredMethod("onTickFreeze", org.spongepowered.asm.mixin.injection.callback.CallbackInfo.class);
        tick.setAccessible(true);
        input.field_3907 = 1f;
        input.field_3905 = -1f;
        input.field_3904 = true;
        input.field_3903 = true;
        tick.invoke(input, (Object) null);
        assertEquals(List.of(1f, -1f, true, true), List.of(input.field_3907, input.field_3905, input.field_3904, input.field_3903));
        AntiHaramClient.frozen = true;
        tick.invoke(input, (Object) null);
        assertEquals(List.of(0f, 0f, false, false), List.of(input.field_3907, input.field_3905, input.field_3904, input.field_3903));
    }

    @Test
    void judgementEndUnfreezesClosesOnlyTheJudgementScreenAndZeroesTheHud() {
        class_3222 player = join("Amina", false);
        use(player, "minecraft:porkchop");
        // Even an empty round opens the screen and freezes the client. The end payload unfreezes,
        // closes the screen and sets the HUD back to 0 from the 1 the porkchop gave.
        AntiHaramPackets.sendJudgementDay(player, List.of());
        AntiHaramPackets.sendJudgementEnd(player);
        assertFalse(AntiHaramClient.frozen);
        assertNull(CLIENT.field_1755);
        assertTrue(screenTexts().contains("Haram: 0"));

        // An end payload that arrives while some other screen is open must leave that screen in
        // place.
        class_437 other = new class_437(class_2561.method_43470("Inventory")) {};
        CLIENT.method_1507(other);
        AntiHaramPackets.sendJudgementEnd(player);
        assertSame(other, CLIENT.field_1755);
    }
}
