/*
 * Wires a home-teleport mod into the NeoForge game event bus. When the server has started, it
 * builds the config, home and teleport managers in dependency order. It saves homes and cleans up
 * teleports when the server stops, registers the command tree, and feeds player damage into the
 * teleport manager. The managers live in static fields that other code reads through the static
 * getters, which return null until ServerStartedEvent has run.
 */
package ru.raltenix.home;

import java.io.File;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

import ru.raltenix.home.command.HomeCommand;
import ru.raltenix.home.core.config.ConfigManager;
import ru.raltenix.home.core.manager.HomeManager;
import ru.raltenix.home.core.manager.TeleportManager;

@Mod("home")
public class HomeMod {

    public static final String MOD_ID = "home";
    private static ConfigManager configManager;
    private static HomeManager homeManager;
    private static TeleportManager teleportManager;

    public HomeMod(IEventBus modEventBus) {
        NeoForge.EVENT_BUS.addListener(this::onServerStarted);
        NeoForge.EVENT_BUS.addListener(this::onServerStopping);
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(this::onLivingDamage);
    }

    private void onServerStarted(ServerStartedEvent event) {
        File configDir = FMLPaths.CONFIGDIR.get().toFile();
        // Config is loaded first because both managers take it in their constructors, and homes
        // are loaded before the teleport manager is built on top of them.
        configManager = new ConfigManager(configDir);
        configManager.load();

        homeManager = new HomeManager(configManager, new NeoForgeServerAccess(event.getServer()));
        homeManager.load();

        teleportManager = new TeleportManager(configManager, homeManager, new NeoForgeServerAccess(event.getServer()));
    }

    private void onServerStopping(ServerStoppingEvent event) {
        // The null checks cover a server that stops before the start event has created the
        // managers.
        if (homeManager != null) homeManager.save();
        if (teleportManager != null) teleportManager.cleanup();
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        HomeCommand.register(event.getDispatcher());
    }

    private void onLivingDamage(LivingDamageEvent.Pre event) {
        // Every hit on a player is reported through onPlayerHurt, while notifyCombat is called
        // only when the damage source entity is also a server player.
        if (event.getEntity() instanceof ServerPlayer victim) {
            NeoForgePlayerAccess victimAccess = new NeoForgePlayerAccess(victim);

            if (teleportManager != null) {
                teleportManager.onPlayerHurt(victimAccess);

                if (event.getSource().getEntity() instanceof ServerPlayer attacker) {
                    teleportManager.notifyCombat(victim.getUUID(), attacker.getUUID());
                }
            }
        }
    }

    public static ConfigManager getConfigManager() { return configManager; }
    public static HomeManager getHomeManager() { return homeManager; }
    public static TeleportManager getTeleportManager() { return teleportManager; }
}
