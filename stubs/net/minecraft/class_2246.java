// Stand-in for Minecraft 1.21.1's Blocks (intermediary class_2246): the blocks the mod places.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_23869 = new class_2248("minecraft:blackstone");
    public static final class_2248 field_10421 = new class_2248("minecraft:lime_concrete");
    public static final class_2248 field_10058 = new class_2248("minecraft:red_concrete");
    public static final class_2248 field_10499 = new class_2248("minecraft:barrier");
}
