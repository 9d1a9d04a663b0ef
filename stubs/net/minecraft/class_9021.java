// Stand-in for Minecraft 1.21.1's FixedNumberFormat (intermediary class_9021): a score shown as a text.
package net.minecraft;

public record class_9021(class_2561 text) implements class_9022 {
}
