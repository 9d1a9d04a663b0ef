// Stand-in for Minecraft 1.21.1's BlockState (intermediary class_2680).
package net.minecraft;

public record class_2680(class_2248 block) {
}
