/*
 * Defines a resource key with namespace antiharam and path judgement_void in the
 * class_7924.field_42534 registry. judgementVoid builds a class_1282 from the world's registry
 * entry for that key.
 */
package com.fenmelio.antiharam.event;

import net.minecraft.class_1282;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

public class AntiHaramDamageSources {
    public static final class_5321<class_8110> JUDGEMENT_VOID = class_5321.method_29179(
            class_7924.field_42534,
            class_2960.method_60655("antiharam", "judgement_void")
    );

    public static class_1282 judgementVoid(class_3218 world) {
        return new class_1282(world.method_30349()
                .method_30530(class_7924.field_42534)
                .method_40290(JUDGEMENT_VOID));
    }
}
