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
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1429;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_8646;
import net.minecraft.class_9014;
import net.minecraft.class_9015;
import net.minecraft.class_9021;
import net.minecraft.server.MinecraftServer;

/**
 * Reads one instruction per line: a leading slash runs a console command, join, tick, screenshot,
 * tab, press and scroll act on the host, and any other first word names a joined player, followed
 * by a slash command or hold, use, hit, look or fall.
 */
public class AntiHaramExample {
    public static void main(String[] args) throws Exception {
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();

        // The log sink strips each section sign and the character after it, so a console line
        // holding "§e9" prints as "9".
        MinecraftServer server = new MinecraftServer(true, line -> System.out.println(line.replaceAll("§.", "")));
        class_310 client = class_310.method_1551();
        // Players are kept by the name typed at join, and joining that name again replaces the
        // entry. Animals are kept by the kind word, so repeated hits on "cow" land on one animal,
        // which matters because the tests show hits being counted per animal.
        Map<String, class_3222> players = new HashMap<>();
        Map<String, class_1429> animals = new HashMap<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

        // Input ends at end of stream or at a line that is only "stop", after which the server is
        // stopped.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            // The line is trimmed first so that leading spaces don't give an empty first word. A
            // blank line still splits to one empty word, which the next check skips.
            String[] w = line.trim().split(" +");
            try {
                if (w[0].isEmpty() || w[0].startsWith("#")) {
                    continue;
                } else if (w[0].startsWith("/")) {
                    server.getCommandManager().execute(server.getCommandSource(), line.trim());
                } else if (w[0].equals("join")) {
                    // Only an exact third word "op" joins as operator, so "join p1 OP" joins
                    // without it.
                    players.put(w[1], server.join(w[1], w.length > 2 && w[2].equals("op")));
                } else if (w[0].equals("tick")) {
                    // Without a count one step runs, and a count of zero or less runs none. Each
                    // step ticks the server before the client, as GameTestBase.tick does.
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        server.tick();
                        client.tick();
                    }
                } else if (w[0].equals("screenshot")) {
                    ImageIO.write(client.render().image, "png", new File(w[1]));
                    System.out.println("[client] saved " + w[1]);
                } else if (w[0].equals("tab")) {
                    // The player list as the Tab key shows it: the list slot's objective, one score per name.
                    class_269 scoreboard = server.method_3845();
                    // This is null when nothing sits in the list slot, as the tests show after the
                    // tab counter is switched off.
                    class_266 objective = scoreboard.method_1189(class_8646.field_45156);
                    if (objective == null) System.out.println("[tab] no objective is shown in the player list");
                    else for (class_3222 p : server.method_3760().method_14571()) {
                        String name = p.method_5477().getString();
                        class_9014 score = scoreboard.method_1180(class_9015.method_55422(name), objective);
                        // A fixed number format carries its own text, such as "Haram: 1", and its
                        // colour is named only when that text is styled. Other scores print the
                        // bare number.
                        if (score.numberFormat() instanceof class_9021 fixed) {
                            class_2561 text = fixed.text();
                            System.out.println("[tab] " + name + ": " + text.getString()
                                + (text instanceof class_5250 styled ? " (" + colourName(styled.formatting()) + ")" : ""));
                        } else {
                            System.out.println("[tab] " + name + ": " + score.score());
                        }
                    }
                } else if (w[0].equals("press")) {
                    // The whole trimmed line must match, so key names are lower case with a single
                    // space. Anything else after press is an unknown key.
                    if (line.trim().equals("press f3")) {
                        client.method_53526().toggleDebugHud();
                        System.out.println("[client] debug overlay " + (client.method_53526().method_53536() ? "shown" : "hidden"));
                    } else if (line.trim().equals("press esc")) {
                        // The key goes to the open screen, and the message after it tells whether
                        // the screen closed. A screen that ignores escape, as the judgement screen
                        // does in the tests, is reported as still open.
                        if (client.field_1755 != null) client.field_1755.method_25404(256, 0, 0); // GLFW_KEY_ESCAPE
                        System.out.println("[client] " + (client.field_1755 == null ? "no screen is open"
                            : client.field_1755.getClass().getSimpleName() + " is still open"));
                    } else {
                        throw new IllegalArgumentException("unknown key: " + line);
                    }
                } else if (w[0].equals("scroll")) {
                    if (client.field_1755 == null) throw new IllegalArgumentException("no screen is open");
                    // A notch down is a vertical amount of -1, as the game's mouse gives it.
                    client.field_1755.method_25401(client.method_22683().method_4486() / 2, client.method_22683().method_4502() / 2,
                        0, -Integer.parseInt(w[1]));
                } else {
                    class_3222 player = players.get(w[0]);
                    if (player == null) throw new IllegalArgumentException("no player " + w[0] + " has joined");
                    if (w[1].startsWith("/")) {
                        // The player's name is cut from the front, so "p1 /antiharam charity
                        // donate" runs "/antiharam charity donate" as that player.
                        server.getCommandManager().execute(player.getCommandSource(), line.trim().substring(w[0].length()).trim());
                    } else if (w[1].equals("hold")) {
                        // An id with no registered item gives null here and is refused. The stack
                        // size defaults to one.
                        class_1792 item = class_7923.field_41178.get(class_2960.parse(w[2]));
                        if (item == null) throw new IllegalArgumentException("no item " + w[2]);
                        player.hold(new class_1799(item, w.length > 3 ? Integer.parseInt(w[3]) : 1));
                    } else if (w[1].equals("use")) {
                        player.useItem();
                    } else if (w[1].equals("hit")) {
                        // The name of a joined player hits that player. Any other word creates an
                        // animal of that kind once, in the world server.method_30002() returns,
                        // and reuses it after that.
                        class_1297 target = players.containsKey(w[2]) ? players.get(w[2])
                            : animals.computeIfAbsent(w[2], kind -> new class_1429(kind, server.method_30002()));
                        // Any result other than class_1269.field_5811 is reported as refused. In
                        // the tests, the judgement world's PVP refusal gives field_5814.
                        if (player.attack(target) != class_1269.field_5811) System.out.println("[server] the hit was refused");
                    } else if (w[1].equals("look")) {
                        // What the player sees on F3 and in its inventory.
                        class_243 pos = player.method_19538();
                        System.out.printf("[look] %s: in %s at %.1f %.1f %.1f%n", w[0],
                            player.method_37908().method_27983().value(), pos.field_1352, pos.field_1351, pos.field_1350);
                        if (player.effects.isEmpty()) System.out.println("[look] " + w[0] + ": no effects");
                        for (class_1293 effect : player.effects.values()) {
                            // The level shown is the amplifier plus one, so amplifier 1 prints as
                            // level 2.
                            System.out.printf("[look] %s: %s, amplifier %d (level %d), %d ticks left%n", w[0],
                                effect.method_5579().comp_349().id(), effect.method_5578(), effect.method_5578() + 1, effect.method_5584());
                        }
                    } else if (w[1].equals("fall")) {
                        // This moves the player to y 80 at its own x and z in its current world.
                        // In the judgement world that is below the y 96 platform the tests check,
                        // where they see a fall punished.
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

    /**
     * Names the colours the tests see on the tab counter: red for a count of 1, green for 0 and
     * blue for -5. Missing formatting reads as plain.
     */
    private static String colourName(class_124 formatting) {
        if (formatting == null) return "plain";
        return switch (formatting) {
            case field_1061 -> "red";
            case field_1060 -> "green";
            case field_1078 -> "blue";
        };
    }
}
