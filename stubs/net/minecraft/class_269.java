// Stand-in for Minecraft 1.21.1's Scoreboard (intermediary class_269): objectives, scores per holder
// and display slots.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class class_269 {
    private final Map<String, class_266> objectives = new HashMap<>();
    private final Map<class_266, Map<String, class_9014>> scores = new HashMap<>();
    private final Map<class_8646, class_266> slots = new EnumMap<>(class_8646.class);

    public class_266 method_1170(String name) {
        return objectives.get(name);
    }

    /**
     * Criterion, render type, auto-update flag and number format are dropped; Minecraft's
     * objective keeps them.
     */
    public class_266 method_1168(String name, class_274 criterion, class_2561 displayName,
                                 class_274.class_275 renderType, boolean displayAutoUpdate, class_9022 numberFormat) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
        class_266 objective = new class_266(name, displayName);
        objectives.put(name, objective);
        return objective;
    }

    public class_9014 method_1180(class_9015 holder, class_266 objective) {
        return scores.computeIfAbsent(objective, o -> new HashMap<>()).computeIfAbsent(holder.method_5820(), h -> new class_9014());
    }

    public void method_1158(class_8646 slot, class_266 objective) {
        if (objective == null) slots.remove(slot);
        else slots.put(slot, objective);
    }

    public class_266 method_1189(class_8646 slot) {
        return slots.get(slot);
    }

    public void method_1194(class_266 objective) {
        objectives.remove(objective.name());
        scores.remove(objective);
        slots.values().removeIf(o -> o == objective);
    }
}
