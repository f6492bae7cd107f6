/*
 * Gives core code file locations and main-thread scheduling through IServerAccess, backed by a
 * wrapped MinecraftServer and the Fabric loader.
 */
package ru.raltenix.home;

import java.io.File;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import ru.raltenix.home.core.IServerAccess;

public class FabricServerAccess implements IServerAccess {
    private final MinecraftServer server;
    
    public FabricServerAccess(MinecraftServer server) {
        this.server = server;
    }
    
    @Override
    public File getConfigDirectory() {
        // Comes from the Fabric loader, not the wrapped server, so it is the same for every
        // instance.
        return FabricLoader.getInstance().getConfigDir().toFile();
    }
    
    @Override
    public File getWorldDirectory() {
        return server.method_27050(class_5218.field_24188).toFile();
    }
    
    @Override
    public void executeOnMainThread(Runnable runnable) {
        server.execute(runnable);
    }
}
