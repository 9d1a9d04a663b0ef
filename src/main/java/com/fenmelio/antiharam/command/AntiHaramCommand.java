/*
 * Builds one Brigadier command tree rooted at the literal "antiharam" and registers it through
 * CommandRegistrationCallback. Most branches write one field of the shared AntiHaramConfig
 * instance, call AntiHaramConfig.save, and send feedback to the caller. Some branches have side
 * effects on other parts of the mod: the tab display is refreshed or cleared, the judgement
 * interval is recalculated, or a judgement is triggered. Event toggles are built by eventToggle
 * and mapped onto config fields by setEventEnabled. Access is checked per branch through
 * hasPermission; the charity branch has no check.
 */
package com.fenmelio.antiharam.command;

import com.fenmelio.antiharam.config.AntiHaramConfig;
import com.fenmelio.antiharam.config.HaramRegistry;
import com.fenmelio.antiharam.event.CharityHandler;
import com.fenmelio.antiharam.event.HaramEventHandler;
import com.fenmelio.antiharam.event.HaramTabDisplay;
import com.fenmelio.antiharam.event.HaramTracker;
import com.fenmelio.antiharam.event.JudgementDayHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

/**
 * All /antiharam commands. All but charity donate require OP level 2 (or single-player).
 */
public class AntiHaramCommand {

    /**
     * Only hooks the callback. The tree is built each time the callback fires with a dispatcher.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register(AntiHaramCommand::registerCommands);
    }

    private static void registerCommands(
            CommandDispatcher<class_2168> dispatcher,
            class_7157 registryAccess,
            class_2170.class_5364 environment
    ) {
        // The requires(...) checks sit on each child literal, not on the root. So the root stays
        // reachable, and the charity branch, which has none, is open to any source.
        dispatcher.register(
            class_2170.method_9247("antiharam")
                // /antiharam status
                .then(class_2170.method_9247("status")
                    .requires(AntiHaramCommand::hasPermission)
                    .executes(ctx -> {
                        // Reads the live config object, so the report shows values changed earlier
                        // by these commands even before any reload.
                        var config = AntiHaramConfig.get();
                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                            "§6[AntiHaram] §rStatus:\n" +
                            "  Enabled: §e" + config.enabled + "§r\n" +
                            "  Judgement day: §e" + config.judgementDayEnabled + "§r\n" +
                            "  Ramadan active: §e" + config.ramadanActive + "§r\n" +
                            "  Haram threshold: §e" + config.haramThreshold + "§r\n" +
                            "  Judgement interval: §e" + config.judgementIntervalMinutes + " min§r\n" +
                            "  Announce in chat: §e" + config.announceInChat + "§r\n" +
                            "  Events: food=" + config.haramFoodEnabled +
                            ", prayer=" + config.prayerWarningsEnabled +
                            ", animal=" + config.animalTortureEnabled +
                            ", ramadan=" + config.ramadanFastingEnabled +
                            ", tab=" + config.tabCounterEnabled +
                            ", difficulty=" + config.difficultyEffectsEnabled +
                            ", charity=" + config.charityEnabled +
                            ", judgement_dimension=" + config.judgementDimensionEnabled
                        ), false);
                        // Brigadier takes the returned int as the command's result; 1 marks one
                        // successful run.
                        return 1;
                    })
                )
                // /antiharam enable <true|false>
                .then(class_2170.method_9247("enable")
                    .requires(AntiHaramCommand::hasPermission)
                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes(ctx -> {
                            boolean val = BoolArgumentType.getBool(ctx, "value");
                            AntiHaramConfig.get().enabled = val;
                            AntiHaramConfig.save();
                            // Only disabling touches the tab display, clearing it for the server.
                            // Enabling again does not call updateAll here, unlike the "tab" event
                            // toggle.
                            if (!val) {
                                HaramTabDisplay.clear(ctx.getSource().method_9211());
                            }
                            ctx.getSource().method_9226(() -> class_2561.method_43470(
                                "§6[AntiHaram] §rMod " + (val ? "§aenabled" : "§cdisabled")
                            ), true);
                            return 1;
                        })
                    )
                )
                // /antiharam judgement <true|false>
                .then(class_2170.method_9247("judgement")
                    .requires(AntiHaramCommand::hasPermission)
                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes(ctx -> {
                            boolean val = BoolArgumentType.getBool(ctx, "value");
                            AntiHaramConfig.get().judgementDayEnabled = val;
                            AntiHaramConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470(
                                "§6[AntiHaram] §rJudgement day " + (val ? "§aenabled" : "§cdisabled")
                            ), true);
                            return 1;
                        })
                    )
                )
                // /antiharam ramadan <start|end|status>
                .then(class_2170.method_9247("ramadan")
                    .requires(AntiHaramCommand::hasPermission)
                    .then(class_2170.method_9247("start")
                        .executes(ctx -> {
                            // The flag is saved before the broadcast. It goes through
                            // method_9211().method_3760().method_43514, not the caller's
                            // method_9226 feedback.
                            AntiHaramConfig.get().ramadanActive = true;
                            AntiHaramConfig.save();
                            ctx.getSource().method_9211().method_3760().method_43514(
                                class_2561.method_43470("§6[AntiHaram] §eRamadan has started. Daylight snacks are being watched."),
                                false
                            );
                            return 1;
                        })
                    )
                    .then(class_2170.method_9247("end")
                        .executes(ctx -> {
                            AntiHaramConfig.get().ramadanActive = false;
                            AntiHaramConfig.save();
                            ctx.getSource().method_9211().method_3760().method_43514(
                                class_2561.method_43470("§6[AntiHaram] §eRamadan has ended. The snack police clocked out."),
                                false
                            );
                            return 1;
                        })
                    )
                    .then(class_2170.method_9247("status")
                        .executes(ctx -> {
                            // Read only; nothing is saved.
                            boolean active = AntiHaramConfig.get().ramadanActive;
                            ctx.getSource().method_9226(() -> class_2561.method_43470(
                                "§6[AntiHaram] §rRamadan is " + (active ? "§aactive" : "§cinactive")
                            ), false);
                            return 1;
                        })
                    )
                )
                // /antiharam event <name> <true|false>
                .then(class_2170.method_9247("event")
                    .requires(AntiHaramCommand::hasPermission)
                    .then(eventToggle("food"))
                    .then(eventToggle("prayer"))
                    .then(eventToggle("animal"))
                    .then(eventToggle("ramadan"))
                    .then(eventToggle("tab"))
                    .then(eventToggle("difficulty"))
                    .then(eventToggle("charity"))
                    .then(eventToggle("judgement_dimension"))
                )
                // /antiharam charity donate
                .then(class_2170.method_9247("charity")
                    .then(class_2170.method_9247("donate")
                        .executes(ctx -> {
                            // Uses the source's player through method_9207, so this branch depends
                            // on the source being tied to a player.
                            class_3222 player = ctx.getSource().method_9207();
                            int donated = CharityHandler.donateHeldStack(player);
                            // The result is 1 only when donateHeldStack reports more than zero;
                            // for example, 0 donated gives 0. So an empty donation reads as a
                            // failed run.
                            return donated > 0 ? 1 : 0;
                        })
                    )
                )
                // /antiharam threshold <number>
                .then(class_2170.method_9247("threshold")
                    .requires(AntiHaramCommand::hasPermission)
                    .then(class_2170.method_9244("count", IntegerArgumentType.integer(0, 1000))
                        .executes(ctx -> {
                            int val = IntegerArgumentType.getInteger(ctx, "count");
                            AntiHaramConfig.get().haramThreshold = val;
                            AntiHaramConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470(
                                "§6[AntiHaram] §rHaram threshold set to §e" + val
                            ), true);
                            return 1;
                        })
                    )
                )
                // /antiharam interval <minutes>
                .then(class_2170.method_9247("interval")
                    .requires(AntiHaramCommand::hasPermission)
                    .then(class_2170.method_9244("minutes", IntegerArgumentType.integer(1, 10080))
                        .executes(ctx -> {
                            int val = IntegerArgumentType.getInteger(ctx, "minutes");
                            AntiHaramConfig.get().judgementIntervalMinutes = val;
                            AntiHaramConfig.save();
                            // Called after the new minutes are stored in the config, so the
                            // recalculation reads the updated value.
                            HaramEventHandler.recalculateInterval();
                            ctx.getSource().method_9226(() -> class_2561.method_43470(
                                "§6[AntiHaram] §rJudgement interval set to §e" + val + " min"
                            ), true);
                            return 1;
                        })
                    )
                )
                // /antiharam announce <true|false>
                .then(class_2170.method_9247("announce")
                    .requires(AntiHaramCommand::hasPermission)
                    .then(class_2170.method_9244("value", BoolArgumentType.bool())
                        .executes(ctx -> {
                            boolean val = BoolArgumentType.getBool(ctx, "value");
                            AntiHaramConfig.get().announceInChat = val;
                            AntiHaramConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470(
                                "§6[AntiHaram] §rChat announcements " + (val ? "§aenabled" : "§cdisabled")
                            ), true);
                            return 1;
                        })
                    )
                )
                // /antiharam judge — manually trigger judgement day right now
                .then(class_2170.method_9247("judge")
                    .requires(AntiHaramCommand::hasPermission)
                    .executes(ctx -> {
                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                            "§6[AntiHaram] §cManually triggering Judgement Day..."
                        ), true);
                        // The tick counter is reset first, then the judgement runs on the source's
                        // server.
                        HaramEventHandler.resetTickCounter();
                        JudgementDayHandler.triggerJudgementDay(ctx.getSource().method_9211());
                        return 1;
                    })
                )
                // /antiharam reset — reset all haram counts
                .then(class_2170.method_9247("reset")
                    .requires(AntiHaramCommand::hasPermission)
                    .executes(ctx -> {
                        // Counts are wiped before updateAll, so the tab display is rebuilt from
                        // the empty records. The caller gets one message and a second goes out by
                        // broadcast.
                        HaramTracker.resetAll();
                        HaramTabDisplay.updateAll(ctx.getSource().method_9211());
                        ctx.getSource().method_9226(() -> class_2561.method_43470(
                            "§6[AntiHaram] §rAll haram records wiped. Fresh slate."
                        ), true);
                        ctx.getSource().method_9211().method_3760().method_43514(
                            class_2561.method_43470("§6[AntiHaram] §rA divine pardon has been issued. All haram records cleared."),
                            false
                        );
                        return 1;
                    })
                )
                // /antiharam list — list all players and their haram counts
                .then(class_2170.method_9247("list")
                    .requires(AntiHaramCommand::hasPermission)
                    .executes(ctx -> {
                        StringBuilder sb = new StringBuilder("§6[AntiHaram] §rCurrent records:\n");
                        // Walks every stored record, including players who are offline.
                        HaramTracker.getAll().forEach((uuid, data) -> {
                            var player = ctx.getSource().method_9211().method_3760().method_14602(uuid);
                            // An offline player has no lookup result, so the first eight
                            // characters of the UUID string stand in. For example
                            // "123e4567-e89b-..." shows as "123e4567".
                            String name = player != null ? player.method_5477().getString() : uuid.toString().substring(0, 8);
                            sb.append("  §e").append(name).append("§r: §c").append(data.count).append("§r harams");
                            // History is joined with ", " in stored order and left out entirely
                            // when empty, so a record reads like "Name: 3 harams".
                            if (!data.history.isEmpty()) {
                                sb.append(" (").append(String.join(", ", data.history)).append(")");
                            }
                            sb.append("\n");
                        });
                        // The builder is complete before the lambda runs, so the lambda only wraps
                        // the finished text.
                        ctx.getSource().method_9226(() -> class_2561.method_43470(sb.toString()), false);
                        return 1;
                    })
                )
                // /antiharam haramlist — show what items are considered haram
                .then(class_2170.method_9247("haramlist")
                    .requires(AntiHaramCommand::hasPermission)
                    .executes(ctx -> {
                        StringBuilder sb = new StringBuilder("§6[AntiHaram] §rRegistered haram items:\n");
                        // Each entry becomes one line of the form "id -> displayName because
                        // reason", in the order getAllHaramEntries returns them.
                        HaramRegistry.getAllHaramEntries().forEach(e ->
                            sb.append("  §c").append(e.id()).append("§r -> ")
                              .append(e.displayName()).append(" because ")
                              .append(e.reason()).append("\n")
                        );
                        ctx.getSource().method_9226(() -> class_2561.method_43470(sb.toString()), false);
                        return 1;
                    })
                )
        );
    }

    /**
     * Builds one "<eventName> <true|false>" branch. eventName is captured by the lambda and
     * decides both the config field and the message.
     */
    private static LiteralArgumentBuilder<class_2168> eventToggle(String eventName) {
        return class_2170.method_9247(eventName)
            .then(class_2170.method_9244("value", BoolArgumentType.bool())
                .executes(ctx -> {
                    boolean val = BoolArgumentType.getBool(ctx, "value");
                    setEventEnabled(eventName, val);
                    AntiHaramConfig.save();
                    // Only the "tab" event has a visible effect right away: true rebuilds the
                    // display for everyone, and false clears it.
                    if (eventName.equals("tab")) {
                        if (val) {
                            HaramTabDisplay.updateAll(ctx.getSource().method_9211());
                        } else {
                            HaramTabDisplay.clear(ctx.getSource().method_9211());
                        }
                    }
                    ctx.getSource().method_9226(() -> class_2561.method_43470(
                        "§6[AntiHaram] §rEvent " + eventName + " " + (val ? "§aenabled" : "§cdisabled")
                    ), true);
                    return 1;
                })
            );
    }

    /**
     * Maps a toggle name to its config boolean. It does not save; eventToggle calls save right
     * after.
     */
    private static void setEventEnabled(String eventName, boolean val) {
        var config = AntiHaramConfig.get();
        switch (eventName) {
            case "food" -> config.haramFoodEnabled = val;
            case "prayer" -> config.prayerWarningsEnabled = val;
            case "animal" -> config.animalTortureEnabled = val;
            case "ramadan" -> config.ramadanFastingEnabled = val;
            case "tab" -> config.tabCounterEnabled = val;
            case "difficulty" -> config.difficultyEffectsEnabled = val;
            case "charity" -> config.charityEnabled = val;
            case "judgement_dimension" -> config.judgementDimensionEnabled = val;
            // Reached only if eventToggle is given a name without a case here. The exception
            // happens at run time, after parsing has succeeded.
            default -> throw new IllegalArgumentException("Unknown event: " + eventName);
        }
    }

    private static boolean hasPermission(class_2168 source) {
        // The level 2 check is skipped for the host of a single-player world, also once it is open
        // to LAN. Everyone else needs permission level 2.
        class_3222 player = source.method_44023();
        // Passes only when method_3724 is true, the source has a player, and method_19466 accepts
        // that player's profile. If any of these fails, including a null player, the level check
        // decides.
        if (source.method_9211().method_3724() && player != null && source.method_9211().method_19466(player.method_7334())) return true;
        return source.method_9259(2);
    }
}
