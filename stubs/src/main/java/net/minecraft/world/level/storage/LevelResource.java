// Stand-in for Minecraft (not the game), Mojang name: a path within the world folder; ROOT is the
// folder itself.
package net.minecraft.world.level.storage;

public record LevelResource(String relativePath) {
    public static final LevelResource ROOT = new LevelResource(".");
}
