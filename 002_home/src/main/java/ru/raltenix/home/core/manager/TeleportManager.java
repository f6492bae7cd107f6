package ru.raltenix.home.core.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import ru.raltenix.home.core.IPlayerAccess;
import ru.raltenix.home.core.IServerAccess;
import ru.raltenix.home.core.config.ConfigManager;
import ru.raltenix.home.core.data.HomeLocation;

/**
 * Tracks cooldowns, combat tags and pending delayed teleports, all keyed by player UUID.
 */
public class TeleportManager {
    private final ConfigManager configManager;
    private final HomeManager homeManager;
    private final IServerAccess serverAccess;
    
    // Cooldowns: PlayerUUID -> Timestamp (ms)
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    
    // Combat Timers: PlayerUUID -> Timestamp (ms)
    private final Map<UUID, Long> lastCombatTimestamps = new HashMap<>();
    
    // Pending Teleports: PlayerUUID -> ScheduledFuture
    private final Map<UUID, ScheduledFuture<?>> pendingTeleports = new HashMap<>();
    /**
     * A single timer thread runs all delayed teleports in order; it must be stopped with
     * cleanup().
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public TeleportManager(ConfigManager configManager, HomeManager homeManager, IServerAccess serverAccess) {
        this.configManager = configManager;
        this.homeManager = homeManager;
        this.serverAccess = serverAccess;
    }

    public boolean teleportToHome(IPlayerAccess player, String name) {
        HomeLocation loc = homeManager.getHome(player.getUUID(), name);
        if (loc == null) {
            player.sendMessage("§cHome '" + name + "' not found!", true);
            return false;
        }
        return teleportToLocation(player, loc, name);
    }

    public boolean teleportToLocation(IPlayerAccess player, HomeLocation loc, String label) {
        // Check PvP Combat tag
        if (configManager.getConfig().pvp_block_teleport_in_combat && isInCombat(player.getUUID())) {
            player.sendMessage(configManager.getConfig().msg_tp_in_combat, true);
            return false;
        }

        // Cooldown check
        long now = System.currentTimeMillis();
        // 1000L widens to long before multiplying. Example: 10 s gives 10000 ms.
        long cooldownDurationMs = configManager.getConfig().teleport_cooldown_seconds * 1000L;
        if (cooldowns.containsKey(player.getUUID())) {
            long lastTp = cooldowns.get(player.getUUID());
            // Cooldowns are recorded only in doTeleport, so a cancelled teleport does not start
            // one.
            if (now - lastTp < cooldownDurationMs) {
                // Integer division rounds down. With 10000 ms cooldown and 2500 ms elapsed: 7500 /
                // 1000 = 7.
                long remaining = (cooldownDurationMs - (now - lastTp)) / 1000;
                player.sendMessage(configManager.getConfig().msg_cooldown_active.replace("%time%", String.valueOf(remaining)), true);
                return false;
            }
        }

        // Delay check
        int delay = configManager.getConfig().teleport_wait_seconds;
        if (delay > 0) {
            // Notify the player
            if (configManager.getConfig().teleport_cancel_if_player_moves) {
                player.sendMessage("§eTeleporting in " + delay + " seconds. Do not move!", false);
            } else {
                player.sendMessage("§eTeleporting in " + delay + " seconds.", false);
            }
            
            // Save initial position to detect movement
            HomeLocation startLoc = player.getCurrentLocation();
            // The task itself, set once scheduled, so that it runs only while still the player's
            // pending teleport.
            AtomicReference<ScheduledFuture<?>> self = new AtomicReference<>();
            
            // Register teleport tracking task
            ScheduledFuture<?> task = scheduler.schedule(() -> {
                // Execute on main server thread
                serverAccess.executeOnMainThread(() -> {
                    // The map is only touched on the main thread. Removed here, before running, so
                    // a move or hit until now cancels it, and a newer request's entry is kept.
                    if (!pendingTeleports.remove(player.getUUID(), self.get())) return;
                    if (configManager.getConfig().teleport_cancel_if_player_moves) {
                        HomeLocation currentLoc = player.getCurrentLocation();
                        // Counts as moved if the player changed dimension, had or has no
                        // location, or shifted more than 0.1 on any axis.
                        if (currentLoc == null || startLoc == null || !currentLoc.dimension.equals(startLoc.dimension) ||
                            Math.abs(currentLoc.x - startLoc.x) > 0.1 || 
                            Math.abs(currentLoc.y - startLoc.y) > 0.1 || 
                            Math.abs(currentLoc.z - startLoc.z) > 0.1) {
                            
                            player.sendMessage(configManager.getConfig().msg_tp_cancelled_moved, true);
                            return;
                        }
                    }
                    
                    // Successfully teleport
                    doTeleport(player, loc, label);
                });
            }, delay, TimeUnit.SECONDS);
            self.set(task);
            
            // A new request replaces any older pending one. cancel(false) stops it from running
            // but does not interrupt it if it has already started; its main-thread step then finds
            // itself replaced and stops.
            if (pendingTeleports.containsKey(player.getUUID())) {
                pendingTeleports.get(player.getUUID()).cancel(false);
            }
            pendingTeleports.put(player.getUUID(), task);
        } else {
            // Instant teleport
            doTeleport(player, loc, label);
        }
        // True means the teleport ran now or was scheduled, not that a delayed teleport completed.
        return true;
    }

    private void doTeleport(IPlayerAccess player, HomeLocation loc, String name) {
        player.teleport(loc);
        // The cooldown starts when the teleport actually happens, not when it is requested.
        cooldowns.put(player.getUUID(), System.currentTimeMillis());
        player.sendMessage("§aTeleported to home '" + name + "'!", false);
        
        if (configManager.getConfig().effect_spawn_particles) {
            // Placeholder to trigger particles at player's side
        }
        if (configManager.getConfig().sound_enabled) {
            // Placeholder to trigger sound
        }
    }

    // Called when player moves
    public void onPlayerMove(IPlayerAccess player) {
        // Any reported move cancels the teleport, with no 0.1-block tolerance.
        if (configManager.getConfig().teleport_cancel_if_player_moves && pendingTeleports.containsKey(player.getUUID())) {
            pendingTeleports.get(player.getUUID()).cancel(false);
            pendingTeleports.remove(player.getUUID());
            player.sendMessage(configManager.getConfig().msg_tp_cancelled_moved, true);
        }
    }

    // Called when player takes damage
    public void onPlayerHurt(IPlayerAccess player) {
        if (configManager.getConfig().teleport_cancel_if_hurt && pendingTeleports.containsKey(player.getUUID())) {
            pendingTeleports.get(player.getUUID()).cancel(false);
            pendingTeleports.remove(player.getUUID());
            player.sendMessage(configManager.getConfig().msg_tp_cancelled_damage, true);
        }
    }

    // Marks both players as in combat and cancels their pending teleports
    public void notifyCombat(UUID player1, UUID player2) {
        long now = System.currentTimeMillis();
        lastCombatTimestamps.put(player1, now);
        lastCombatTimestamps.put(player2, now);
        
        // Cancelled without a message; the combat block reports it on the next request.
        cancelIfTeleporting(player1);
        cancelIfTeleporting(player2);
    }

    private void cancelIfTeleporting(UUID uuid) {
        if (pendingTeleports.containsKey(uuid)) {
            pendingTeleports.get(uuid).cancel(false);
            pendingTeleports.remove(uuid);
        }
    }

    public boolean isInCombat(UUID uuid) {
        if (!lastCombatTimestamps.containsKey(uuid)) return false;
        long lastCombat = lastCombatTimestamps.get(uuid);
        long durationMs = configManager.getConfig().pvp_combat_duration_seconds * 1000L;
        // With a 15 s duration and a hit 10 s ago, 10000 < 15000, so the player is still in
        // combat.
        return System.currentTimeMillis() - lastCombat < durationMs;
    }

    public void cleanup() {
        // shutdownNow drops every teleport still waiting, without any message to the players.
        scheduler.shutdownNow();
    }
}
