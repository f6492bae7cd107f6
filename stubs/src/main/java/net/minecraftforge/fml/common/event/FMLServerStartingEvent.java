// Stand-in for Forge 1.12's FML (not the real loader): the server is starting; mods register their
// commands.
package net.minecraftforge.fml.common.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent {
    private final MinecraftServer server;
    private final List<CommandBase> commands = new ArrayList<>();

    public FMLServerStartingEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void registerServerCommand(CommandBase command) {
        commands.add(command);
    }

    public List<CommandBase> getCommands() {
        return commands;
    }
}
