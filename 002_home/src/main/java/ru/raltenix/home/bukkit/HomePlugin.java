/*
 * Bukkit entry point that builds the core managers in dependency order when the plugin is enabled
 * and exposes them through static getters. The config loads first because both managers take it,
 * and homes load before TeleportManager is created. On disable, homes are saved and teleports
 * cleaned up, with null checks covering an enable that failed partway. The getters read the
 * instance set in onEnable, so calling them earlier throws NullPointerException.
 */
package ru.raltenix.home.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

import ru.raltenix.home.core.config.ConfigManager;
import ru.raltenix.home.core.manager.HomeManager;
import ru.raltenix.home.core.manager.TeleportManager;

public class HomePlugin extends JavaPlugin {
    private static HomePlugin instance;
    private ConfigManager configManager;
    private HomeManager homeManager;
    private TeleportManager teleportManager;

    @Override
    public void onEnable() {
        // The instance is set first so the static getters work for any code reached during the
        // later setup steps.
        instance = this;

        // Ensure data folder exists
        if (!getDataFolder().exists()) {
            getDataFolder().mkdirs();
        }

        BukkitServerAccess serverAccess = new BukkitServerAccess(this);
        configManager = new ConfigManager(serverAccess.getConfigDirectory());
        configManager.load();

        homeManager = new HomeManager(configManager, serverAccess);
        homeManager.load();

        teleportManager = new TeleportManager(configManager, homeManager, serverAccess);

        getCommand("home").setExecutor(new BukkitHomeCommand());

        getServer().getPluginManager().registerEvents(new BukkitEventListener(), this);

        getLogger().info("HomePoint (Bukkit) enabled successfully!");
    }

    @Override
    public void onDisable() {
        if (homeManager != null)
            homeManager.save();
        if (teleportManager != null)
            teleportManager.cleanup();
        getLogger().info("HomePoint disabled. Homes saved.");
    }

    public static HomePlugin getInstance() {
        return instance;
    }

    public static ConfigManager getConfigManager() {
        return instance.configManager;
    }

    public static HomeManager getHomeManager() {
        return instance.homeManager;
    }

    public static TeleportManager getTeleportManager() {
        return instance.teleportManager;
    }
}
