// Stand-in for Minecraft 1.21.1's EntityHitResult (intermediary class_3966); the server passes none.
package net.minecraft;

public class class_3966 {
}
