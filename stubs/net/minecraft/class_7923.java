// Stand-in for Minecraft 1.21.1's Registries (intermediary class_7923): the item registry.
package net.minecraft;

public final class class_7923 {
    public static final class_2370<class_1792> field_41178 = new class_2370<>(id -> null);

    static {
        class_1802.bootstrap();
    }
}
