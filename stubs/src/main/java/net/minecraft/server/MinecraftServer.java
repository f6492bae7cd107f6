// Stand-in for Minecraft (not the game): the server, with the members of the three name sets that
// the parts use (intermediary, Mojang, Forge 1.12). It has the overworld, the nether and the end;
// main-thread work goes to the stand-in console's queue.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.WorldServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

import standin.Console;

public class MinecraftServer {
    private final Path worldDir;
    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final class_3324 playerList = new class_3324();
    private final PlayerList forgePlayerList = new PlayerList();

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        for (String id : new String[] {"minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"}) {
            levels.put(id, new ServerLevel(this, new class_2960(id)));
        }
    }

    public void execute(Runnable task) {
        Console.runOnMain(task);
    }

    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.relativePath()).normalize();
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.relativePath()).normalize();
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return levels.get(key.method_29177().toString());
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key.location().toString());
    }

    public ServerLevel overworld() {
        return levels.get("minecraft:overworld");
    }

    public class_3324 method_3760() {
        return playerList;
    }

    /** Forge 1.12: the world of that dimension id, or null when there is none. */
    public WorldServer func_71218_a(String dimension) {
        return levels.containsKey(dimension) ? new WorldServer(dimension) : null;
    }

    public PlayerList func_184103_al() {
        return forgePlayerList;
    }
}
