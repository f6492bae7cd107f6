/*
 * Loads the @Mod classes and runs their commands as a Forge 1.12 dedicated server would, firing
 * server starting and stopping events to their handlers.
 */
package standin;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

/**
 * Stand-in Forge 1.12 loader and server (not part of the project): constructs the @Mod classes,
 * calls their @Mod.EventHandler methods at server start and stop, and runs the commands they
 * register.
 */
final class ForgeConsole extends Console {
    private final MinecraftServer server;
    private final List<Object> mods = new ArrayList<>();
    private final Map<String, CommandBase> commands = new TreeMap<>();
    private final Map<String, EntityPlayerMP> players = new LinkedHashMap<>();

    ForgeConsole(Path runDir, Consumer<String> out) {
        super(runDir, out);
        server = new MinecraftServer(runDir.resolve("world"));
    }

    @Override
    protected void start() throws Exception {
        for (Class<?> type : annotated(Mod.class)) {
            mods.add(type.getConstructor().newInstance());
        }
        // Only the server starting and stopping events fire; Forge also fires pre-init, init and
        // post-init events during loading.
        FMLServerStartingEvent starting = new FMLServerStartingEvent(server);
        fire(starting);
        // Commands are keyed by name alone, so aliases don't resolve, unlike the vanilla command
        // handler, which also registers each alias.
        starting.getCommands().forEach(command -> commands.put(command.func_71517_b(), command));
    }

    private void fire(Object event) throws Exception {
        for (Object mod : mods) {
            for (Method method : mod.getClass().getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(mod, event);
                }
            }
        }
    }

    @Override
    protected void join(String name) {
        players.put(name, new EntityPlayerMP(name));
    }

    private void error(EntityPlayerMP player, String message) {
        player.func_145747_a(new TextComponentString("§c" + message));
    }

    @Override
    protected void command(String name, String line) {
        EntityPlayerMP player = players.get(name);
        String[] words = line.split(" ");
        CommandBase command = commands.get(words[0].toLowerCase());
        if (command == null) {
            error(player, "Unknown command. Try /help for a list of commands");
        } else if (!command.func_184882_a(server, player)) {
            error(player, "You do not have permission to use this command.");
        } else {
            try {
                command.func_184881_a(server, player, Arrays.copyOfRange(words, 1, words.length));
            } catch (CommandException e) {
                error(player, e.getMessage());
            }
        }
    }

    @Override
    protected List<String> complete(String name, String line) {
        String[] words = line.split(" ", -1);
        if (words.length == 1) {
            return CommandBase.func_175762_a(words, commands.keySet());
        }
        CommandBase command = commands.get(words[0].toLowerCase());
        return command == null ? List.of() : command.func_184883_a(server, players.get(name), Arrays.copyOfRange(words, 1, words.length), null);
    }

    @Override
    protected void move(String name, double x, double y, double z) {
        players.get(name).func_70634_a(x, y, z);
    }

    @Override
    protected void dim(String name, String id) {
        EntityPlayerMP player = players.get(name);
        if (server.func_71218_a(id) == null) {
            error(player, "No dimension " + id);
        } else {
            player.field_71093_bK = id;
        }
    }

    /** The 1.12 commands listen to no damage. */
    @Override
    protected void hurt(String victim, String attacker) {
    }

    @Override
    protected String where(String name) {
        EntityPlayerMP p = players.get(name);
        return place(p.field_71093_bK, p.field_70165_t, p.field_70163_u, p.field_70161_v, p.field_70177_z, p.field_70125_A);
    }

    @Override
    protected void stop() throws Exception {
        fire(new FMLServerStoppingEvent());
    }
}
