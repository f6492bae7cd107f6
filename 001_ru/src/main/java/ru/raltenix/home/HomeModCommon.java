package ru.raltenix.home;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.LifecycleEvent;

import ru.raltenix.home.command.HomeCommand;
import ru.raltenix.home.core.config.ConfigManager;
import ru.raltenix.home.core.manager.HomeManager;
import ru.raltenix.home.core.manager.TeleportManager;

public class HomeModCommon {
    public static final String MOD_ID = "home";

    private static ConfigManager configManager;
    private static HomeManager homeManager;
    private static TeleportManager teleportManager;

    /**
     * The managers stay null until SERVER_STARTED fires; before then the getters below answer
     * HomeMod's, which are null too unless NeoForge's HomeMod has started (init() never runs
     * there, so HomeCommand and HomeMod's damage handler share HomeMod's managers). Commands are
     * registered separately and can run earlier, which HomeCommand absorbs by catching exceptions.
     */
    public static void init() {
        LifecycleEvent.SERVER_STARTED.register(server -> {
            ArchServerAccess serverAccess = new ArchServerAccess(server);
            // The order is fixed: config is loaded before HomeManager, and TeleportManager needs
            // both.
            configManager = new ConfigManager(serverAccess.getConfigDirectory());
            configManager.load();
            homeManager = new HomeManager(configManager, serverAccess);
            homeManager.load();
            teleportManager = new TeleportManager(configManager, homeManager, serverAccess);
        });

        LifecycleEvent.SERVER_STOPPING.register(server -> {
            // The null checks cover a stop that happens without a completed start. The fields are
            // not cleared afterwards.
            if (homeManager != null) {
                homeManager.save();
            }
            if (teleportManager != null) {
                teleportManager.cleanup();
            }
        });

        CommandRegistrationEvent.EVENT.register((dispatcher, registryAccess, selection) -> {
            HomeCommand.register(dispatcher);
        });
    }

    public static ConfigManager getConfigManager() {
        return configManager != null ? configManager : HomeMod.getConfigManager();
    }

    public static HomeManager getHomeManager() {
        return homeManager != null ? homeManager : HomeMod.getHomeManager();
    }

    public static TeleportManager getTeleportManager() {
        return teleportManager != null ? teleportManager : HomeMod.getTeleportManager();
    }
}
