/*
 * Mod entry point that loads the config once at initialization, builds the home and teleport
 * managers when the server has started, and saves homes and cleans up teleports when it stops.
 * Commands are registered early but reach the managers through the static getters, which return
 * null until the start handler has run.
 */
package ru.raltenix.home;

import java.io.File;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;

import ru.raltenix.home.command.HomeCommand;
import ru.raltenix.home.core.config.ConfigManager;
import ru.raltenix.home.core.manager.HomeManager;
import ru.raltenix.home.core.manager.TeleportManager;

public class HomeMod implements ModInitializer {
    public static final String MOD_ID = "home";

    private static ConfigManager configManager;
    private static HomeManager homeManager;
    private static TeleportManager teleportManager;

    @Override
    public void onInitialize() {
        File configDir = FabricLoader.getInstance().getConfigDir().toFile();
        configManager = new ConfigManager(configDir);
        configManager.load();

        // Managers are created here rather than in onInitialize because they need the running
        // server wrapped in FabricServerAccess. The config manager built above is shared by both.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            FabricServerAccess serverAccess = new FabricServerAccess(server);

            homeManager = new HomeManager(configManager, serverAccess);
            homeManager.load();

            teleportManager = new TeleportManager(configManager, homeManager, serverAccess);
        });

        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            // The null checks cover a stop that happens before the start handler ran.
            if (homeManager != null) homeManager.save();
            if (teleportManager != null) teleportManager.cleanup();
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            HomeCommand.register(dispatcher);
        });
    }

    public static ConfigManager getConfigManager() { return configManager; }
    public static HomeManager getHomeManager() { return homeManager; }
    public static TeleportManager getTeleportManager() { return teleportManager; }
}
