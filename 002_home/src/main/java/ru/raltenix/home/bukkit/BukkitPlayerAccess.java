package ru.raltenix.home.bukkit;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

import ru.raltenix.home.core.IPlayerAccess;
import ru.raltenix.home.core.data.HomeLocation;

public class BukkitPlayerAccess implements IPlayerAccess {
    private final Player player;

    public BukkitPlayerAccess(Player player) {
        this.player = player;
    }

    @Override
    public UUID getUUID() {
        return player.getUniqueId();
    }

    @Override
    public String getName() {
        return player.getName();
    }

    @Override
    public void sendMessage(String message, boolean error) {
        // As on the other platforms: §a, §c and §e are dropped and the colour comes from the flag
        // or, failing that, from a §e in the message.
        String clean = message.replace("§a", "").replace("§c", "").replace("§e", "");
        ChatColor color = error ? ChatColor.RED : (message.contains("§e") ? ChatColor.YELLOW : ChatColor.GREEN);
        player.sendMessage(color + clean);
    }

    @Override
    public void teleport(HomeLocation location) {
        // The dimension of a Bukkit home is the world's name.
        World world = Bukkit.getWorld(location.dimension);
        if (world != null) {
            player.teleport(new Location(world, location.x, location.y, location.z, location.yaw, location.pitch));
        } else {
            sendMessage("§cInvalid dimension: " + location.dimension, true);
        }
    }

    @Override
    public boolean hasPermission(String permission, int defaultLevel) {
        return player.hasPermission(permission);
    }

    @Override
    public HomeLocation getCurrentLocation() {
        Location loc = player.getLocation();
        return new HomeLocation(loc.getWorld().getName(), loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
    }
}
