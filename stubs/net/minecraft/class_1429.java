// Stand-in for Minecraft 1.21.1's AnimalEntity (intermediary class_1429): a cow, a pig, ...
package net.minecraft;

import java.util.UUID;

public class class_1429 extends class_1309 {
    public class_1429(String kind, class_3218 world) {
        super(UUID.randomUUID(), kind, world);
    }
}
