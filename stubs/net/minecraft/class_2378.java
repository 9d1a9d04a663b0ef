// Stand-in for Minecraft 1.21.1's Registry (intermediary class_2378).
package net.minecraft;

public interface class_2378<T> {
    class_2960 method_10221(T value);

    /** The host's lookup by id; null when nothing is registered under it. */
    T get(class_2960 id);

    class_6880.class_6883<T> method_40290(class_5321<T> key);
}
