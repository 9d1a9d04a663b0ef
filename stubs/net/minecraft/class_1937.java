// Stand-in for Minecraft 1.21.1's World (intermediary class_1937): its key and its block states.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));

    public final boolean field_9236; // isClient
    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    protected class_1937(class_5321<class_1937> key, boolean isClient) {
        this.key = key;
        this.field_9236 = isClient;
    }

    public abstract MinecraftServer getServer();

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_5455 method_30349() {
        return getServer().registryManager;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        blocks.put(new class_2338(pos.x, pos.y, pos.z), state);
        return true;
    }

    /** The state at a position, or null where nothing was placed. */
    public class_2680 method_8320(class_2338 pos) {
        return blocks.get(pos);
    }
}
