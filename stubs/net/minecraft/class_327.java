// Stand-in for Minecraft 1.21.1's TextRenderer (intermediary class_327): measures and draws text
// with a Java font. Formatting codes (section sign and one character) are not drawn.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_327 {
    final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    private final FontMetrics metrics;

    public class_327() {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        metrics = g.getFontMetrics(font);
        g.dispose();
    }

    static String strip(String text) {
        return text.replaceAll("§.", "");
    }

    public int method_1727(String text) {
        return metrics.stringWidth(strip(text));
    }

    int ascent() {
        return metrics.getAscent();
    }
}
