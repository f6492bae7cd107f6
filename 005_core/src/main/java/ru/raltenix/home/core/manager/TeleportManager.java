/*
 * Runs home teleports with a per-player cooldown and an optional warm-up delay. teleportToHome
 * gets the home from HomeManager and checks the cooldown. It then either teleports at once or
 * schedules the teleport on a background thread, whose task passes the real work to the server's
 * main thread. pendingTeleports holds each player's waiting task, so a newer request or
 * onPlayerMove can cancel it. cooldowns holds the time of the last completed teleport, so a
 * cancelled warm-up starts no cooldown. cleanup() stops the scheduler and drops teleports that
 * have not run yet.
 */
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

public class TeleportManager {
    
    private final ConfigManager configManager;
    private final HomeManager homeManager;
    private final IServerAccess serverAccess;
    /**
     * Epoch milliseconds of each player's last completed teleport; only doTeleport writes it.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    private final Map<UUID, ScheduledFuture<?>> pendingTeleports = new HashMap<>();
    /**
     * A single thread only waits out delays; each firing hands its work to the main thread
     * straight away.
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

        long now = System.currentTimeMillis();
        // The 1000L forces long arithmetic, so a large seconds value cannot overflow int. For
        // example, 10 becomes 10000 ms.
        long cooldownDurationMs = configManager.getConfig().teleportCooldownSeconds * 1000L;

        if (cooldowns.containsKey(player.getUUID())) {
            long lastTp = cooldowns.get(player.getUUID());
            if (now - lastTp < cooldownDurationMs) {
                // Integer division rounds down. With 10000 ms of cooldown and 2500 ms elapsed,
                // 7500 / 1000 shows 7 seconds, and with under a second left it shows 0.
                long remaining = (cooldownDurationMs - (now - lastTp)) / 1000;
                player.sendMessage("§cYou must wait " + remaining + " seconds before teleporting again.", true);
                return false;
            }
        }

        int delay = configManager.getConfig().teleportDelaySeconds;
        // A delay of zero or less skips the warm-up and the stand-still check and teleports at
        // once.
        if (delay > 0) {
            player.sendMessage("§eTeleporting in " + delay + " seconds. Do not move!", false);
            
            // Taken once when the request is made and compared with the player's position when the
            // task fires.
            HomeLocation startLoc = player.getCurrentLocation();
            // The task itself, set once scheduled, so that it runs only while still the player's
            // pending teleport.
            AtomicReference<ScheduledFuture<?>> self = new AtomicReference<>();
            
            ScheduledFuture<?> task = scheduler.schedule(() -> {
                serverAccess.executeOnMainThread(() -> {
                    // The map is only touched on the main thread. Until this point onPlayerMove
                    // can cancel it, and a newer request's entry is kept.
                    if (!pendingTeleports.remove(player.getUUID(), self.get())) return;
                    // Config is read again at fire time. A dimension change, a missing location or
                    // more than 0.5 blocks on any axis cancels.
                    if (configManager.getConfig().requireStandStill) {
                        HomeLocation currentLoc = player.getCurrentLocation();
                        if (currentLoc == null || startLoc == null || !currentLoc.dimension.equals(startLoc.dimension) ||
                                Math.abs(currentLoc.x - startLoc.x) > 0.5 ||
                                Math.abs(currentLoc.y - startLoc.y) > 0.5 ||
                                Math.abs(currentLoc.z - startLoc.z) > 0.5) {
                            player.sendMessage("§cTeleport cancelled because you moved!", true);
                            return;
                        }
                    }
                    doTeleport(player, loc, name);
                });
            }, delay, TimeUnit.SECONDS);
            // Filled right after scheduling; the main-thread step compares its map entry against
            // this value.
            self.set(task);

            // A newer request replaces the older one. cancel(false) stops the old one only if it
            // has not started; otherwise its main-thread step finds itself replaced and stops.
            if (pendingTeleports.containsKey(player.getUUID())) {
                pendingTeleports.get(player.getUUID()).cancel(false);
            }
            pendingTeleports.put(player.getUUID(), task);

        } else {
            doTeleport(player, loc, name);
        }

        // True means the teleport was done or scheduled, not that a delayed one will finish.
        return true;
    }

    private void doTeleport(IPlayerAccess player, HomeLocation loc, String name) {
        player.teleport(loc);
        // The cooldown starts at the actual teleport, so a cancelled or replaced warm-up leaves
        // the old timestamp unchanged.
        cooldowns.put(player.getUUID(), System.currentTimeMillis());
        player.sendMessage("§aTeleported to home '" + name + "'!", false);
        
        if (configManager.getConfig().spawnParticles) {
        }
        if (configManager.getConfig().playSound) {
        }
    }

    /**
     * When requireStandStill is on, any reported move cancels, however small, unlike the 0.5-block
     * tolerance checked at fire time. Removing the entry also stops a task that has already fired,
     * because its main-thread step no longer finds itself in the map.
     */
    public void onPlayerMove(IPlayerAccess player) {
        if (configManager.getConfig().requireStandStill) {
            if (pendingTeleports.containsKey(player.getUUID())) {
                pendingTeleports.get(player.getUUID()).cancel(false);
                pendingTeleports.remove(player.getUUID());
                player.sendMessage("§cTeleport cancelled because you moved!", true);
            }
        }
    }
    
    public void cleanup() {
        // shutdownNow drops queued teleports without running them, but leaves their
        // pendingTeleports entries in place.
        scheduler.shutdownNow();
    }
}
