// Stand-in for Architectury (not the real library): the platform's config folder, under the
// stand-in server's run directory.
package dev.architectury.platform;

import java.nio.file.Path;

import standin.Console;

public final class Platform {
    private Platform() {
    }

    public static Path getConfigFolder() {
        return Console.runDir().resolve("config");
    }
}
