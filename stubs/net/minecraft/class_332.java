// Stand-in for Minecraft 1.21.1's DrawContext (intermediary class_332): draws into an image and
// keeps the texts it drew, so the client's view can be saved and read.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the game's DrawContext, which batches vertices for the GPU under a matrix stack, every
 * call here paints into the image at once, with no transform or scissor applied.
 */
public class class_332 {
    public final BufferedImage image;
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setColor(new Color(0x6B8CB8));
        graphics.fillRect(0, 0, width, height);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        String plain = class_327.strip(text);
        texts.add(plain);
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        graphics.setFont(textRenderer.font);
        if (shadow) {
            graphics.setColor(new Color(((color & 0xFCFCFC) >> 2) | (color & 0xFF000000), true));
            graphics.drawString(plain, x + 1, y + 1 + textRenderer.ascent());
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(plain, x, y + textRenderer.ascent());
        return x + textRenderer.method_1727(text) + (shadow ? 1 : 0);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
    }
}
