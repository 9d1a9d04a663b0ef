// Stand-in for Minecraft 1.21.1's DynamicRegistryManager (intermediary class_5455): the data-driven
// registries. Damage types are read from data/<namespace>/damage_type/<path>.json on the classpath.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class class_5455 {
    /**
     * Holds only the damage-type registry; its entries are parsed from classpath JSON when looked
     * up, not loaded from data packs when the world loads as in the game.
     */
    private final Map<class_5321<?>, class_2378<?>> registries = Map.of(
        class_7924.field_42534, new class_2370<>(id -> {
            JsonObject json = readData(id, "damage_type");
            return json == null ? null : new class_8110(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat());
        }));

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.value());
        return (class_2378<E>) registry;
    }

    static JsonObject readData(class_2960 id, String folder) {
        String path = "data/" + id.namespace() + "/" + folder + "/" + id.path() + ".json";
        try (InputStream in = class_5455.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Could not read " + path, e);
        }
    }
}
