// Stand-in for Minecraft 1.21.1's MathHelper (intermediary class_3532).
package net.minecraft;

public final class class_3532 {
    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
