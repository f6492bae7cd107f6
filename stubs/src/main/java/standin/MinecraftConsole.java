/*
 * Gives the Fabric and NeoForge starts one shared server, its player list and one Brigadier
 * dispatcher, through which typed commands and completions run as each player.
 */
package standin;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in Minecraft server (not part of the project) for the Fabric and NeoForge starts: the world
 * folder run/world, players, and the Brigadier commands.
 */
abstract class MinecraftConsole extends Console {
    protected final MinecraftServer server;
    protected final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    MinecraftConsole(Path runDir, Consumer<String> out) {
        super(runDir, out);
        server = new MinecraftServer(runDir.resolve("world"));
    }

    protected ServerPlayer player(String name) {
        return (ServerPlayer) server.method_3760().byName(name);
    }

    @Override
    protected void join(String name) {
        server.method_3760().add(new ServerPlayer(server, name));
    }

    @Override
    protected void command(String name, String line) {
        ServerPlayer player = player(name);
        try {
            // Only syntax errors become red chat here; other exceptions propagate, whereas the
            // vanilla server reports them as failed commands too.
            dispatcher.execute(line, new class_2168(server, player));
        } catch (CommandSyntaxException e) {
            player.method_7353(class_2561.method_43470(e.getMessage()).method_27692(class_124.field_1061), false);
        }
    }

    @Override
    protected List<String> complete(String name, String line) throws CommandSyntaxException {
        return dispatcher.complete(line, new class_2168(server, player(name)));
    }

    @Override
    protected void move(String name, double x, double y, double z) {
        ServerPlayer player = player(name);
        player.method_14251(player.method_14220(), x, y, z, player.method_36454(), player.method_36455());
    }

    @Override
    protected void dim(String name, String id) {
        ServerPlayer player = player(name);
        class_3218 world = server.method_3847(class_5321.method_29179(class_7924.field_41223, new class_2960(id)));
        if (world == null) {
            player.method_7353(class_2561.method_43470("No dimension " + id).method_27692(class_124.field_1061), false);
            return;
        }
        player.method_14251(world, player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
    }

    @Override
    protected String where(String name) {
        ServerPlayer player = player(name);
        return place(player.method_14220().method_27983().method_29177().toString(), player.method_23317(), player.method_23318(),
                player.method_23321(), player.method_36454(), player.method_36455());
    }
}
