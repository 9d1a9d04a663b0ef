// Stand-in for Minecraft 1.21.1's RegistryKeys (intermediary class_7924): the registries the mod names.
package net.minecraft;

public final class class_7924 {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");

    public static final class_5321<class_2378<class_1937>> field_41223 = new class_5321<>(ROOT, class_2960.method_60655("minecraft", "dimension"));
    public static final class_5321<class_2378<class_8110>> field_42534 = new class_5321<>(ROOT, class_2960.method_60655("minecraft", "damage_type"));
}
