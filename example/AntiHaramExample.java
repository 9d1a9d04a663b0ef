// The start: plays the host's part (a dedicated Minecraft server and its client, with the Fabric
// loader) using the stand-ins in stubs/, and reads typed lines from standard input. The mod's jobs
// all run in the mod's own code. Run from the project root: the mod's files go to config/ there.
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class AntiHaramExample {
    public static void main(String[] args) throws Exception {
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();

        MinecraftServer server = new MinecraftServer(true, line -> System.out.println(line.replaceAll("§.", "")));
        class_310 client = class_310.method_1551();
        Map<String, class_3222> players = new HashMap<>();
        Map<String, class_1429> animals = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] w = line.trim().split(" +");
            try {
                if (w[0].isEmpty() || w[0].startsWith("#")) {
                    continue;
                } else if (w[0].startsWith("/")) {
                    server.getCommandManager().execute(server.getCommandSource(), line.trim());
                } else if (w[0].equals("join")) {
                    players.put(w[1], server.join(w[1], w.length > 2 && w[2].equals("op")));
                } else if (w[0].equals("tick")) {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        server.tick();
                        client.tick();
                    }
                } else if (w[0].equals("screenshot")) {
                    ImageIO.write(client.render().image, "png", new File(w[1]));
                    System.out.println("[client] saved " + w[1]);
                } else {
                    class_3222 player = players.get(w[0]);
                    if (player == null) throw new IllegalArgumentException("no player " + w[0] + " has joined");
                    if (w[1].startsWith("/")) {
                        server.getCommandManager().execute(player.getCommandSource(), line.trim().substring(w[0].length()).trim());
                    } else if (w[1].equals("hold")) {
                        class_1792 item = class_7923.field_41178.get(class_2960.parse(w[2]));
                        if (item == null) throw new IllegalArgumentException("no item " + w[2]);
                        player.hold(new class_1799(item, w.length > 3 ? Integer.parseInt(w[3]) : 1));
                    } else if (w[1].equals("use")) {
                        player.useItem();
                    } else if (w[1].equals("hit")) {
                        class_1297 target = players.containsKey(w[2]) ? players.get(w[2])
                            : animals.computeIfAbsent(w[2], kind -> new class_1429(kind, server.method_30002()));
                        if (player.attack(target) != class_1269.field_5811) System.out.println("[server] the hit was refused");
                    } else if (w[1].equals("fall")) {
                        player.method_14251(player.method_51469(), player.method_19538().field_1352, 80, player.method_19538().field_1350, 0f, 0f);
                    } else {
                        throw new IllegalArgumentException("unknown line: " + line);
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("[example] " + e.getMessage());
            }
        }
        server.stop();
    }
}
