// Stand-in for the Bukkit API (not the real one): an online player, who has no permissions set.
// What the player receives is printed by the stand-in console.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

import standin.Console;

/**
 * A class here, an interface in Bukkit; hasPermission is always false, unlike Bukkit, which checks
 * the player's permissions, and teleport swaps the location and returns true.
 */
public class Player implements Entity, CommandSender {
    private final String name;
    private final UUID uuid;
    private Location location;
    private final Spigot spigot = new Spigot();

    public Player(String name, Location location) {
        this.name = name;
        // As an offline-mode server names its players.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void sendMessage(String message) {
        Console.chat(name, message);
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public boolean hasPermission(String permission) {
        return false;
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {
        /**
         * Flattens the components to plain text plus click actions, where Spigot sends them to the
         * client.
         */
        public void sendMessage(BaseComponent... components) {
            StringBuilder line = new StringBuilder();
            for (BaseComponent component : components) {
                render(component, line);
            }
            Console.chat(name, line.toString());
        }

        private void render(BaseComponent component, StringBuilder line) {
            if (component instanceof TextComponent text) {
                line.append(text.getText());
            }
            if (component.getExtra() != null) {
                for (BaseComponent extra : component.getExtra()) {
                    render(extra, line);
                }
            }
            ClickEvent click = component.getClickEvent();
            if (click != null) {
                String kind = switch (click.getAction()) {
                    case RUN_COMMAND -> "run";
                    case SUGGEST_COMMAND -> "suggest";
                    case COPY_TO_CLIPBOARD -> "copy";
                    default -> click.getAction().name().toLowerCase();
                };
                line.append(Console.action(kind, click.getValue()));
            }
        }
    }
}
