// Stand-in for the Fabric loader (not served by any reachable registry). The game directory is the
// working directory, or the system property fabric.gameDir when set; entrypoints are read from the
// fabric.mod.json files on the classpath and created as the loader creates them.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("fabric.gameDir", ".")).resolve("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonElement names = JsonParser.parseReader(reader).getAsJsonObject()
                        .getAsJsonObject("entrypoints").get(key);
                    if (names == null) continue;
                    for (JsonElement name : names.getAsJsonArray()) {
                        entrypoints.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not create the " + key + " entrypoints", e);
        }
        return entrypoints;
    }
}
