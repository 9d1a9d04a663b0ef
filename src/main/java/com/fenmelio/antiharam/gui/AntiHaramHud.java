package com.fenmelio.antiharam.gui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Always-visible compact HUD showing the player's current haram count.
 * Sits in the bottom-left corner.
 * Red-tinted for positive haram, blue for negative, green at zero.
 */
@Environment(EnvType.CLIENT)
public class AntiHaramHud {

    /**
     * Static, so every render shows the last value given to updateCount; it reads zero until the
     * first update arrives.
     */
    private static int myHaramCount = 0;
    private static int flashTicks   = 0;

    public static void register() {
        HudRenderCallback.EVENT.register(AntiHaramHud::renderHud);
    }

    /** Sets the displayed haram count; flashes when it rises. */
    public static void updateCount(int newCount) {
        // Only a rise starts the flash; an equal or lower count just replaces the value silently.
        if (newCount > myHaramCount) {
            // tick() counts this down by one per call, so 40 calls later the flash has ended.
            flashTicks = 40; // flash red when gaining haram
        }
        myHaramCount = newCount;
    }

    /** Advances the flash animation by one tick. */
    public static void tick() {
        if (flashTicks > 0) flashTicks--;
    }

    private static void renderHud(class_332 ctx, class_9779 tickCounter) {
        class_310 mc = class_310.method_1551();
        // hidden while the debug overlay is shown
        if (mc.method_53526().method_53536()) return;
        // Nothing is drawn until field_1724 is set.
        if (mc.field_1724 == null) return;

        int x = 4;
        // The box spans y - 3 to y + 11, so 24 up from this height leaves about 10 pixels below
        // it.
        int y = mc.method_22683().method_4502() - 24;

        // flash effect when haram increases
        boolean flashing = flashTicks > 0 && (flashTicks / 4) % 2 == 0;
        // flashTicks / 4 changes every 4 ticks, so red and normal swap every 4 ticks: 40 is red,
        // 39 to 36 normal, 35 to 32 red.
        int bgColor   = flashing ? 0xBB880000 : getBackgroundColor();
        int textColor = flashing ? 0xFFFF4444 : getTextColor();
        // The border follows only the sign of the count, even while flashing.
        int borderColor = myHaramCount > 0 ? 0xFF881111 : myHaramCount < 0 ? 0xFF2255AA : 0xFF115511;

        String label = "Haram: " + myHaramCount;
        int textWidth = mc.field_1772.method_1727(label);

        // Background box with border
        ctx.method_25294(x - 3, y - 3, x + textWidth + 5, y + 11, bgColor);
        // 14 high and textWidth + 8 wide trace the same box as the fill above.
        ctx.method_49601(x - 3, y - 3, textWidth + 8, 14, borderColor);

        // Text
        ctx.method_51433(mc.field_1772, label, x, y, textColor, true);
    }

    private static int getBackgroundColor() {
        if (myHaramCount > 0) return 0xBB330000;
        if (myHaramCount < 0) return 0xBB001B44;
        return 0xBB001100;
    }

    private static int getTextColor() {
        if (myHaramCount > 0) return 0xFFFFAAAA;
        if (myHaramCount < 0) return 0xFF88BBFF;
        return 0xFF88FF88;
    }
}
