// Stand-in for Minecraft 1.21.1's RenderTickCounter (intermediary class_9779); unused by this mod.
package net.minecraft;

public interface class_9779 {
}
