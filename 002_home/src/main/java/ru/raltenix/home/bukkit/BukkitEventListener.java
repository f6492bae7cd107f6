/*
 * Forwards Bukkit movement and damage events for players to the TeleportManager that HomePlugin
 * holds, wrapping each player in a new BukkitPlayerAccess.
 */
package ru.raltenix.home.bukkit;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Feeds moves and damage to the TeleportManager, as the NeoForge entry's onLivingDamage does.
 */
public class BukkitEventListener implements Listener {

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // Turning the head alone is no move.
        Location from = event.getFrom();
        Location to = event.getTo();
        if (from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ()) {
            HomePlugin.getTeleportManager().onPlayerMove(new BukkitPlayerAccess(event.getPlayer()));
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player victim) {
            // Any damage to a player reaches onPlayerHurt first, whatever caused it.
            HomePlugin.getTeleportManager().onPlayerHurt(new BukkitPlayerAccess(victim));

            // Combat is recorded, victim then attacker, only when the damager itself is a player;
            // for projectile damage Bukkit reports the projectile as damager, so those hits don't
            // count.
            if (event instanceof EntityDamageByEntityEvent byEntity && byEntity.getDamager() instanceof Player attacker) {
                HomePlugin.getTeleportManager().notifyCombat(victim.getUniqueId(), attacker.getUniqueId());
            }
        }
    }
}
