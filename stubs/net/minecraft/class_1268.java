// Stand-in for Minecraft 1.21.1's Hand (intermediary class_1268).
package net.minecraft;

public enum class_1268 {
    field_5808 // MAIN_HAND
}
