/*
 * Adapts a MinecraftServer to IServerAccess: the config folder comes from Architectury's Platform
 * rather than the server, the world directory from the server's class_5218.field_24188 path, and
 * main-thread work is queued through server.execute.
 */
package ru.raltenix.home;

import dev.architectury.platform.Platform;

import java.io.File;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import ru.raltenix.home.core.IServerAccess;

public class ArchServerAccess implements IServerAccess {
    private final MinecraftServer server;

    public ArchServerAccess(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public File getConfigDirectory() {
        return Platform.getConfigFolder().toFile();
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
