// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (intermediary class_3222): keeps the messages
// and payloads it is sent. The host's acts (hold, use, attack) fire the events the game fires. A
// dead player respawns at once at the overworld spawn, as with immediate respawn on.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;

public class class_3222 extends class_1657 {
    public final int permissionLevel;
    public final List<String> messages = new ArrayList<>();
    public final List<class_8710> receivedPayloads = new ArrayList<>();
    public final List<class_1282> deaths = new ArrayList<>();

    public class_3222(class_3218 world, String name, int permissionLevel) {
        // Every player gets the offline-mode UUID derived from its name, as Minecraft does only on
        // servers with online mode off.
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name, world);
        this.permissionLevel = permissionLevel;
        method_14251(world, 0.5, 64, 0.5, 0f, 0f);
    }

    public class_3218 method_51469() {
        return world;
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message.getString());
        method_5682().log("[" + method_5477().getString() + (overlay ? ", action bar] " : "] ") + message.getString());
    }

    @Override
    protected void onDeath(class_1282 source) {
        deaths.add(source);
        method_5682().log("[death] " + method_5477().getString() + " died: death.attack." + source.method_5525());
        // The same entity is revived in place, whereas Minecraft replaces a respawned player with
        // a new entity.
        health = 20f;
        effects.clear();
        method_14251(method_5682().method_30002(), 0.5, 64, 0.5, 0f, 0f);
    }

    public class_2168 getCommandSource() {
        return new class_2168(method_5682(), this, permissionLevel);
    }

    public void hold(class_1799 stack) {
        mainHand = stack;
    }

    public class_1269 useItem() {
        return UseItemCallback.EVENT.invoker().interact(this, world, class_1268.field_5808).result();
    }

    public class_1269 attack(class_1297 target) {
        return AttackEntityCallback.EVENT.invoker().interact(this, world, class_1268.field_5808, target, null);
    }
}
