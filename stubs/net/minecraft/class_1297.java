// Stand-in for Minecraft 1.21.1's Entity (intermediary class_1297): identity, world and position.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final UUID uuid;
    private final String name;
    protected class_3218 world;
    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected float pitch;

    public class_1297(UUID uuid, String name, class_3218 world) {
        this.uuid = uuid;
        this.name = name;
        this.world = world;
    }

    public UUID method_5667() {
        return uuid;
    }

    /**
     * The name given to the constructor is returned as is; Minecraft uses a custom name or the
     * entity type's name.
     */
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.getServer();
    }

    public double method_23318() {
        return y;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }
}
