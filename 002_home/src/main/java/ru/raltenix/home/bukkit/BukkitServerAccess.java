/*
 * Adapts the core server interface to Bukkit. Config and world directories both resolve to the
 * plugin's data folder, and main-thread work is queued through the Bukkit scheduler.
 */
package ru.raltenix.home.bukkit;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import ru.raltenix.home.core.IServerAccess;

public class BukkitServerAccess implements IServerAccess {
    private final Plugin plugin;

    public BukkitServerAccess(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public File getConfigDirectory() {
        return plugin.getDataFolder();
    }

    @Override
    public File getWorldDirectory() {
        return plugin.getDataFolder();
    }

    @Override
    public void executeOnMainThread(Runnable runnable) {
        Bukkit.getScheduler().runTask(plugin, runnable);
    }
}
