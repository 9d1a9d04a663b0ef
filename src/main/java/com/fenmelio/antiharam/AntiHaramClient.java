/*
 * Sets up the client side: it registers the HUD, hooks a HUD tick onto the end of every client
 * tick, and installs three receivers for server payloads. Each receiver moves its work onto the
 * client thread with client.execute before it touches the HUD or the screen. The judgement-day
 * payload sets the shared static frozen flag and opens a JudgementDayScreen. The end payload
 * clears the flag, closes that screen, and zeroes the HUD count.
 */
package com.fenmelio.antiharam;

import com.fenmelio.antiharam.config.AntiHaramConfig;
import com.fenmelio.antiharam.gui.AntiHaramHud;
import com.fenmelio.antiharam.gui.JudgementDayScreen;
import com.fenmelio.antiharam.network.AntiHaramPackets;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class AntiHaramClient implements ClientModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("antiharam-client");

    /** Whether the client is frozen during judgement day */
    public static boolean frozen = false;

    @Override
    public void onInitializeClient() {
        LOGGER.info("AntiHaram client initializing...");

        // Register the HUD overlay
        AntiHaramHud.register();

        // Register payload receivers from server
        registerPacketHandlers();

        // Register the end client tick event for HUD updates
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Runs once per client tick, after the tick's own work, so HUD state advances at the
            // game's tick rate.
            AntiHaramHud.tick();
        });

        LOGGER.info("AntiHaram client ready.");
    }

    private static void registerPacketHandlers() {
        // Receive haram count updates
        ClientPlayNetworking.registerGlobalReceiver(AntiHaramPackets.HARAM_UPDATE, (payload, context) -> {
            var client = context.client();
            // The receiver may run off the client thread, so the count update is queued to run on
            // it.
            client.execute(() -> {
                AntiHaramHud.updateCount(payload.count());
            });
        });

        // Receive judgement day event
        ClientPlayNetworking.registerGlobalReceiver(AntiHaramPackets.JUDGEMENT_DAY, (payload, context) -> {
            var client = context.client();
            // Entries and threshold are read when the payload arrives. The threshold comes from
            // this side's AntiHaramConfig, not from the payload.
            List<AntiHaramPackets.JudgementEntry> entries = payload.entries();
            int threshold = AntiHaramConfig.get().haramThreshold;

            client.execute(() -> {
                // The flag is set before the screen is created, inside the same queued task, so
                // both change together on the client thread.
                frozen = true;
                client.method_1507(new JudgementDayScreen(entries, threshold));
            });
        });

        // Receive judgement end
        ClientPlayNetworking.registerGlobalReceiver(AntiHaramPackets.JUDGEMENT_END, (payload, context) -> {
            var client = context.client();
            client.execute(() -> {
                frozen = false;
                // method_1507(null) is called only while field_1755 holds a JudgementDayScreen, so
                // a screen of any other type is left in place.
                if (client.field_1755 instanceof JudgementDayScreen) {
                    client.method_1507(null);
                }
                AntiHaramHud.updateCount(0);
            });
        });
    }
}
