// Stand-in for Minecraft 1.21.1's DamageType (intermediary class_8110), as its data file gives it.
package net.minecraft;

public record class_8110(String msgId, float exhaustion) {
}
