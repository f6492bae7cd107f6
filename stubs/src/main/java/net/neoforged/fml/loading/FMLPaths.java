// Stand-in for NeoForge (not the real loader): the loader's folders, under the stand-in server's
// run directory.
package net.neoforged.fml.loading;

import java.nio.file.Path;

import standin.Console;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String folder;

    FMLPaths(String folder) {
        this.folder = folder;
    }

    public Path get() {
        return Console.runDir().resolve(folder);
    }
}
