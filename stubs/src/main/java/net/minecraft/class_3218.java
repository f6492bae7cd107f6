// Stand-in for Minecraft (not the game), intermediary name: a world of the running server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_3218 extends class_1937 {
    private final MinecraftServer server;

    protected class_3218(MinecraftServer server, class_2960 id) {
        super(id);
        this.server = server;
    }

    public MinecraftServer method_8503() {
        return server;
    }
}
