/*
 * Exposes a MinecraftServer to core code through IServerAccess: the shared NeoForge config folder,
 * the current world's root folder, and a way to run work on the server thread via server.execute.
 */
package ru.raltenix.home;

import java.io.File;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.loading.FMLPaths;

import ru.raltenix.home.core.IServerAccess;

public class NeoForgeServerAccess implements IServerAccess {
    private final MinecraftServer server;

    public NeoForgeServerAccess(MinecraftServer server) {
        this.server = server;
    }

    @Override public File getConfigDirectory() { return FMLPaths.CONFIGDIR.get().toFile(); }
    @Override public File getWorldDirectory() { return server.getWorldPath(LevelResource.ROOT).toFile(); }
    @Override public void executeOnMainThread(Runnable runnable) { server.execute(runnable); }
}
