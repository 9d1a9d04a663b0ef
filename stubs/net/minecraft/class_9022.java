// Stand-in for Minecraft 1.21.1's NumberFormat (intermediary class_9022): how a score is shown.
package net.minecraft;

public interface class_9022 {
}
