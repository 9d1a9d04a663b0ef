package com.fenmelio.antiharam;

import com.fenmelio.antiharam.command.AntiHaramCommand;
import com.fenmelio.antiharam.config.AntiHaramConfig;
import com.fenmelio.antiharam.event.HaramEventHandler;
import com.fenmelio.antiharam.event.HaramTabDisplay;
import com.fenmelio.antiharam.event.HaramTracker;
import com.fenmelio.antiharam.event.JudgementDayHandler;
import com.fenmelio.antiharam.network.AntiHaramPackets;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AntiHaramMod implements ModInitializer {

    public static final String MOD_ID = "antiharam";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("AntiHaram initializing... May your items be halal.");

        // Load config and data
        AntiHaramConfig.load();
        // Config is loaded first so that everything registered below reads loaded values rather
        // than defaults.
        HaramTracker.load();

        // Register network payloads
        AntiHaramPackets.registerPayloadTypes();

        // Register commands
        AntiHaramCommand.register();

        // Register event handlers
        HaramEventHandler.register();

        // Register player join event to sync data
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Each joining player gets their own count and tab entry refreshed.
            class_3222 player = handler.method_32311();
            // Send current haram count to the joining player
            AntiHaramPackets.sendHaramUpdate(player);
            // Update tab display
            HaramTabDisplay.update(player);
        });

        // Save data on server stop
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // Tracker data is written here, when the server stops.
            HaramTracker.save();
            JudgementDayHandler.cancelJudgement();
        });

        // Register the server tick for judgement day
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // This runs once at the end of every server tick.
            JudgementDayHandler.ServerTickScheduler.tick();
        });

        LOGGER.info("AntiHaram loaded. Judgement Day awaits.");
    }
}
