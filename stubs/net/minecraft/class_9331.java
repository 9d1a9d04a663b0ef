// Stand-in for Minecraft 1.21.1's ComponentType (intermediary class_9331): a kind of item data.
package net.minecraft;

public class class_9331<T> {
}
