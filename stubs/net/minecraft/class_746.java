// Stand-in for Minecraft 1.21.1's ClientPlayerEntity (intermediary class_746): here it only tells
// which server player is the client's own, as the connection would.
package net.minecraft;

public record class_746(class_3222 serverPlayer) {
}
