// Stand-in for Minecraft 1.12 under Forge names (not the game): a command: its name, usage,
// permission level and check, what it does, and its completions.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase {
    public abstract String func_71517_b();

    public abstract String func_71518_a(ICommandSender sender);

    public abstract int func_82362_a();

    public abstract boolean func_184882_a(MinecraftServer server, ICommandSender sender);

    public abstract void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;

    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos) {
        return Collections.emptyList();
    }

    /** The options that start with the last argument, whatever the case. */
    public static List<String> func_175762_a(String[] args, Collection<?> options) {
        String last = args[args.length - 1].toLowerCase();
        List<String> matching = new ArrayList<>();
        for (Object option : options) {
            if (option.toString().toLowerCase().startsWith(last)) {
                matching.add(option.toString());
            }
        }
        return matching;
    }
}
