// Stand-in for Minecraft 1.21.1's ActionResult (intermediary class_1269).
package net.minecraft;

public enum class_1269 {
    field_5811, // PASS
    field_5814  // FAIL
}
