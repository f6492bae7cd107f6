// Stand-in for the Bukkit API (not the real one).
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
