// Stand-in for Minecraft 1.21.1's DamageSource (intermediary class_1282).
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;

    public class_1282(class_6880<class_8110> type) {
        this.type = type;
    }

    /** The damage type's message id, as death messages use it. */
    public String method_5525() {
        return type.comp_349().msgId();
    }
}
