// Stand-in for Minecraft 1.21.1's SimpleRegistry (intermediary class_2370): values by id, filled by
// register or, for data-driven registries, read on first use by a loader. A key with no value throws.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class class_2370<T> implements class_2378<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final Function<class_2960, T> loader;

    public class_2370(Function<class_2960, T> loader) {
        this.loader = loader;
    }

    public T register(class_2960 id, T value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    @Override
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    @Override
    public T get(class_2960 id) {
        T value = byId.get(id);
        if (value == null && (value = loader.apply(id)) != null) register(id, value);
        return value;
    }

    @Override
    public class_6880.class_6883<T> method_40290(class_5321<T> key) {
        T value = get(key.value());
        if (value == null) throw new IllegalStateException("Missing key in " + key.registry() + ": " + key.value());
        return new class_6880.class_6883<>(key, value);
    }
}
