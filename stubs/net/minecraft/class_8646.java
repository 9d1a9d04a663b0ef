// Stand-in for Minecraft 1.21.1's ScoreboardDisplaySlot (intermediary class_8646).
package net.minecraft;

public enum class_8646 {
    field_45156 // LIST, the player list
}
