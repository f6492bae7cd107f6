// Stand-in for the Fabric loader (not the real one): its config folder, under the stand-in
// server's run directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import standin.Console;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Console.runDir().resolve("config");
    }
}
