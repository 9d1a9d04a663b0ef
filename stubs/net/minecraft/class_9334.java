// Stand-in for Minecraft 1.21.1's DataComponentTypes (intermediary class_9334): the FOOD component.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<Object> field_50075 = new class_9331<>();
}
