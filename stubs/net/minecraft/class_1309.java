// Stand-in for Minecraft 1.21.1's LivingEntity (intermediary class_1309): health, status effects and
// the stack in hand.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1309 extends class_1297 {
    public float health = 20f;
    public final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    protected class_1799 mainHand = class_1799.field_8037;

    public class_1309(UUID uuid, String name, class_3218 world) {
        super(uuid, name, world);
    }

    public boolean method_5805() {
        return health > 0;
    }

    public class_1799 method_5998(class_1268 hand) {
        return mainHand;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    /** A new effect replaces the old one of the same kind. */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (health <= 0) return false;
        health -= amount;
        if (health <= 0) onDeath(source);
        return true;
    }

    protected void onDeath(class_1282 source) {
    }

    /** The host's part, each tick: effects run down and wear off. */
    public void tickEffects() {
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            if (--it.next().duration <= 0) it.remove();
        }
    }
}
