// Stand-in for the Bukkit API (not the real one).
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {
    UUID getUniqueId();
}
