// Stand-in for Minecraft 1.21.1's StatusEffects (intermediary class_1294): the effects the mod gives.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5909 = effect("slowness");
    public static final class_6880<class_1291> field_5901 = effect("mining_fatigue");
    public static final class_6880<class_1291> field_5911 = effect("weakness");
    public static final class_6880<class_1291> field_5903 = effect("hunger");
    public static final class_6880<class_1291> field_5908 = effect("unluck");
    public static final class_6880<class_1291> field_5916 = effect("nausea");
    public static final class_6880<class_1291> field_38092 = effect("darkness");

    /**
     * Each effect is built here and never added to a registry, unlike Minecraft, where
     * StatusEffects registers it.
     */
    private static class_6880<class_1291> effect(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return new class_6880.class_6883<>(new class_5321<>(class_2960.method_60655("minecraft", "mob_effect"), id), new class_1291(id.toString()));
    }
}
