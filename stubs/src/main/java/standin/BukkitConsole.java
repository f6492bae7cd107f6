/*
 * Players join at 0 64 0 of world, not a spawn point; only the plugin's own commands exist,
 * without aliases or permission checks.
 */
package standin;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in Bukkit server (not part of the project): reads plugin.yml, gives the plugin its data
 * folder plugins/NAME and its commands, enables it and delivers events to its listeners.
 */
final class BukkitConsole extends Console {
    private final Server server = new Server("world", "world_nether", "world_the_end");
    private JavaPlugin plugin;

    BukkitConsole(Path runDir, Consumer<String> out) {
        super(runDir, out);
    }

    @Override
    protected void start() throws Exception {
        Map<String, Object> yml = new Yaml().load(resource("plugin.yml"));
        String name = (String) yml.get("name");
        @SuppressWarnings("unchecked")
        Map<String, Object> commands = (Map<String, Object>) yml.getOrDefault("commands", Map.of());
        Bukkit.setServer(server);
        plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(name, runDir.resolve("plugins").resolve(name).toFile(), server, commands.keySet());
        plugin.onEnable();
    }

    @Override
    protected void join(String name) {
        server.addPlayer(new Player(name, new Location(server.getWorld("world"), 0, 64, 0, 0, 0)));
    }

    @Override
    protected void command(String name, String line) {
        Player player = server.getPlayer(name);
        String[] words = line.split(" ");
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            // The executor's false result is ignored, where Bukkit would send the plugin.yml usage
            // text.
            command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            e.printStackTrace();
            player.sendMessage("§cAn internal error occurred while attempting to perform this command");
        }
    }

    @Override
    protected List<String> complete(String name, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = plugin.getCommand(words[0].toLowerCase());
        // A null from the completer is returned as is; Bukkit would suggest online player names
        // instead.
        if (words.length < 2 || command == null || !(command.getExecutor() instanceof TabCompleter completer)) {
            return List.of();
        }
        return completer.onTabComplete(server.getPlayer(name), command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    protected void move(String name, double x, double y, double z) {
        Player player = server.getPlayer(name);
        Location from = player.getLocation();
        Location to = new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch());
        // The move always happens: the event here cannot be cancelled or redirected like Bukkit's.
        server.getPluginManager().callEvent(new PlayerMoveEvent(player, from, to));
        player.teleport(to);
    }

    @Override
    protected void dim(String name, String id) {
        Player player = server.getPlayer(name);
        World world = server.getWorld(id);
        if (world == null) {
            player.sendMessage("§cNo world named " + id);
            return;
        }
        Location at = player.getLocation();
        player.teleport(new Location(world, at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch()));
    }

    @Override
    protected void hurt(String victim, String attacker) {
        Player player = server.getPlayer(victim);
        server.getPluginManager().callEvent(attacker == null ? new EntityDamageEvent(player)
                : new EntityDamageByEntityEvent(server.getPlayer(attacker), player));
    }

    @Override
    protected String where(String name) {
        Location at = server.getPlayer(name).getLocation();
        return place(at.getWorld().getName(), at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch());
    }

    @Override
    protected void stop() {
        plugin.onDisable();
    }
}
