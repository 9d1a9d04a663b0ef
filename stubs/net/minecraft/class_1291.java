// Stand-in for Minecraft 1.21.1's StatusEffect (intermediary class_1291).
package net.minecraft;

public record class_1291(String id) {
}
