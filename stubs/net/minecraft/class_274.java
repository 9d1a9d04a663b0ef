// Stand-in for Minecraft 1.21.1's ScoreboardCriterion (intermediary class_274) and its RenderType.
package net.minecraft;

public class class_274 {
    public static final class_274 field_1468 = new class_274(); // DUMMY

    public enum class_275 {
        field_1472 // INTEGER
    }
}
