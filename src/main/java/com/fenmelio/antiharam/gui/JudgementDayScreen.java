/*
 * Draws a full-screen judgement panel that does not pause the game, built from a list of entries
 * and a threshold. Each call to method_25393 advances a tick counter, a title pulse angle and an
 * eased scroll offset. method_25394 reads that state to paint the header, a countdown bar and one
 * card per entry. method_25401 sets the scroll target that the tick step then eases toward, and
 * Escape is refused.
 */
package com.fenmelio.antiharam.gui;

import com.fenmelio.antiharam.network.AntiHaramPackets;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

/**
 * Full-screen Judgement Day screen (client-only).
 *
 * Shows one card per entry:
 *
 *  - Players whose haram count is at or below the threshold → green "innocent" card.
 *  - Players whose haram count is ABOVE the threshold → red "guilty" card.
 *
 * A countdown bar shows the ~15 seconds until judgement resolves.
 */
@Environment(EnvType.CLIENT)
public class JudgementDayScreen extends class_437 {

    /**
     * Kept as passed in and drawn in list order, with each entry's index fixing its card's
     * vertical slot.
     */
    private final List<AntiHaramPackets.JudgementEntry> entries;
    private final int threshold;

    // ── animation state ────────────────────────────────────────────────────
    private int ticksOpen = 0;
    private static final int AUTO_CLOSE_TICKS = 300; // 15 s at 20 tps

    /**
     * Eased scroll position in pixels, subtracted from the card start so cards move up as it
     * grows.
     */
    private float scrollOffset = 0f;
    /**
     * Scroll position requested by the mouse wheel, floored at 0 by method_25401.
     */
    private int   targetScroll = 0;

    private float pulseAngle  = 0f;  // used to pulse the title colour

    public JudgementDayScreen(List<AntiHaramPackets.JudgementEntry> entries, int threshold) {
        super(class_2561.method_43470("⚖ Judgement Day ⚖"));
        this.entries   = entries;
        this.threshold = threshold;
    }

    // ── lifecycle ──────────────────────────────────────────────────────────

    @Override
    public boolean method_25421() {
        return false; // don't pause the singleplayer world
    }

    /** Escape does not close the screen */
    @Override
    public boolean method_25422() {
        return false;
    }

    /**
     * Easing covers 15% of the remaining distance per call, so offset 0 toward target 20 gives 3,
     * then 5.55, then about 7.7; at 0.08 per call the pulse completes one sine cycle in about 79
     * calls.
     */
    @Override
    public void method_25393() {
        super.method_25393();
        ticksOpen++;
        pulseAngle += 0.08f;

        // Smooth lazy-scroll toward target
        scrollOffset = class_3532.method_16439(0.15f, scrollOffset, targetScroll);
    }

    // ── rendering ──────────────────────────────────────────────────────────

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        int sw = this.field_22789;
        int sh = this.field_22790;

        // Full-screen dim overlay
        ctx.method_25294(0, 0, sw, sh, 0xD8000000);

        // ── Title banner ──────────────────────────────────────────────────
        int headerH = 48;
        ctx.method_25294(0, 0, sw, headerH, 0xFF1A0A00);
        ctx.method_25294(0, headerH - 2, sw, headerH, 0xFFD4AA00);   // gold bottom border

        // Animated gold title
        // t swings between 0 and 1, so the colour moves fully between the two endpoints.
        int titleColor = lerpColor(0xFFFFD700, 0xFFFF6600, (float)(0.5 + 0.5 * Math.sin(pulseAngle)));
        String title = "⚖  JUDGEMENT DAY  ⚖";
        int tw = this.field_22793.method_1727(title);
        ctx.method_51433(this.field_22793, title, (sw - tw) / 2, 10, titleColor, true);

        String sub = "The Divine Scales weigh your deeds...";
        int subw = this.field_22793.method_1727(sub);
        ctx.method_51433(this.field_22793, sub, (sw - subw) / 2, 28, 0xFFCCB077, false);

        // ── Countdown bar ─────────────────────────────────────────────────
        float progress = 1f - (ticksOpen / (float) AUTO_CLOSE_TICKS);
        int barW = sw - 80;
        int barX = 40;
        int barY = sh - 30;
        ctx.method_25294(barX, barY, barX + barW, barY + 8, 0xFF333333);
        // progress falls from 1 as ticksOpen grows, e.g. after 200 of 300 ticks a 400-pixel bar
        // fills (int)(400 × 0.333) = 133 pixels.
        int filled = (int)(barW * progress);
        // Green above half, yellow above a quarter, red otherwise; exactly 0.5 (tick 150) is
        // already yellow.
        int barColor = progress > 0.5f ? 0xFF22AA22 : progress > 0.25f ? 0xFFCCAA00 : 0xFFCC2222;
        ctx.method_25294(barX, barY, barX + filled, barY + 8, barColor);
        // Integer division floors the seconds, so 150 ticks left shows 7s, and Math.max keeps the
        // label at 0s past the limit.
        String timerLabel = "Judgement resolves in " + Math.max(0, (AUTO_CLOSE_TICKS - ticksOpen) / 20) + "s";
        ctx.method_25300(this.field_22793, timerLabel, sw / 2, barY - 12, 0xFFAAAAAA);

        // ── Player cards ──────────────────────────────────────────────────
        int cardW = Math.min(sw - 60, 600);
        int cardX = (sw - cardW) / 2;
        int cardStartY = headerH + 12 - (int) scrollOffset;
        int cardH = 64;
        int cardGap = 8;

        for (int i = 0; i < entries.size(); i++) {
            var entry = entries.get(i);
            // Each slot is 72 pixels (a 64-pixel card plus an 8-pixel gap); with no scroll, card 2
            // starts at 48 + 12 + 144 = 204.
            int cy = cardStartY + i * (cardH + cardGap);

            // Skip cards fully off-screen
            if (cy + cardH < headerH || cy > sh - 40) continue;

            // Strictly greater, so a count equal to the threshold still gets the green innocent
            // card.
            boolean condemned = entry.count() > threshold;

            int bgColor     = condemned ? 0xCC3D0000 : 0xCC003D00;
            int borderColor = condemned ? 0xFFCC0000 : 0xFF00BB00;
            int nameColor   = condemned ? 0xFFFF5555 : 0xFF55FF55;

            ctx.method_25294(cardX, cy, cardX + cardW, cy + cardH, bgColor);
            // Border
            ctx.method_25294(cardX, cy, cardX + cardW, cy + 2, borderColor);
            ctx.method_25294(cardX, cy + cardH - 2, cardX + cardW, cy + cardH, borderColor);
            ctx.method_25294(cardX, cy, cardX + 2, cy + cardH, borderColor);
            ctx.method_25294(cardX + cardW - 2, cy, cardX + cardW, cy + cardH, borderColor);

            // Player name
            String verdict = condemned ? "  ☠ GUILTY" : "  ✓ INNOCENT";
            // §l bolds the name and §r resets formatting before the verdict, so only the name is
            // bold.
            ctx.method_51433(this.field_22793,
                "§l" + entry.name() + "§r" + verdict,
                cardX + 10, cy + 8, nameColor, true);

            // Haram count
            String countStr = entry.count() + " haram act" + (entry.count() == 1 ? "" : "s")
                + (condemned ? " (threshold: " + threshold + ")" : "");
            ctx.method_51433(this.field_22793, countStr,
                cardX + 10, cy + 24, 0xFFFFDD77, false);

            // History snippet
            String histStr = entry.history().isEmpty() ? "No sins recorded."
                             : String.join(", ", entry.history());
            // Truncate if too long
            if (this.field_22793.method_1727(histStr) > cardW - 20) {
                // Drops one character at a time until the text plus the ellipsis fits in cardW −
                // 20; the length guard ends the loop even when nothing fits.
                while (this.field_22793.method_1727(histStr + "...") > cardW - 20 && histStr.length() > 3) {
                    histStr = histStr.substring(0, histStr.length() - 1);
                }
                histStr += "...";
            }
            ctx.method_51433(this.field_22793, "§7" + histStr,
                cardX + 10, cy + 40, 0xFFAAAAAA, false);
        }

        // ── Scroll hint ───────────────────────────────────────────────────
        int totalH = entries.size() * (cardH + cardGap);
        // Height between the header and the bottom 50 pixels; the hint shows only when all card
        // slots together are taller.
        int visibleH = sh - headerH - 50;
        if (totalH > visibleH) {
            ctx.method_25300(this.field_22793,
                "§7[Scroll to view all]", sw / 2, sh - 50, 0xFF888888);
        }
    }

    // ── input ──────────────────────────────────────────────────────────────

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // A negative verticalAmount raises the target by 20 pixels per unit, e.g. from 0 to 20;
        // the event is always reported as handled.
        targetScroll = (int)Math.max(0, targetScroll - verticalAmount * 20);
        return true;
    }

    // ── helpers ────────────────────────────────────────────────────────────

    private int lerpColor(int from, int to, float t) {
        // Blends each RGB channel linearly and forces full alpha; the int cast truncates, e.g.
        // green at t = 0.5 between 0xD7 and 0x66 gives 215 − 56.5 = 158.
        int ar = (from >> 16) & 0xFF, ag = (from >> 8) & 0xFF, ab = from & 0xFF;
        int br = (to   >> 16) & 0xFF, bg = (to   >> 8) & 0xFF, bb = to & 0xFF;
        int r  = (int)(ar + (br - ar) * t);
        int g  = (int)(ag + (bg - ag) * t);
        int bl = (int)(ab + (bb - ab) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | bl;
    }
}
