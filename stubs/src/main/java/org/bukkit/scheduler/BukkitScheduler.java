// Stand-in for the Bukkit API (not the real one): tasks run on the stand-in console's thread.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import standin.Console;

public class BukkitScheduler {
    public void runTask(Plugin plugin, Runnable task) {
        Console.runOnMain(task);
    }
}
