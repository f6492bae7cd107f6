// Stand-in for the Bukkit API (not the real one).
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    File getDataFolder();
}
