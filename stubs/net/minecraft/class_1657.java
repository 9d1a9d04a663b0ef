// Stand-in for Minecraft 1.21.1's PlayerEntity (intermediary class_1657).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;

    protected class_1657(UUID uuid, String name, class_3218 world) {
        super(uuid, name, world);
        // This profile has no name; Minecraft's holds the player's.
        profile = new GameProfile(uuid);
    }

    public GameProfile method_7334() {
        return profile;
    }

    public abstract void method_7353(class_2561 message, boolean overlay);
}
