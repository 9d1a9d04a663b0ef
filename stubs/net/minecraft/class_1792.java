// Stand-in for Minecraft 1.21.1's Item (intermediary class_1792): an item kind with its default
// components.
package net.minecraft;

import java.util.Set;

public class class_1792 {
    final Set<class_9331<?>> components;

    public class_1792(class_9331<?>... components) {
        this.components = Set.of(components);
    }
}
