// Stand-in for Minecraft 1.12 under Forge names (not the game): a world of the server, known by its
// dimension id.
package net.minecraft.world;

public class WorldServer {
    private final String dimension;

    public WorldServer(String dimension) {
        this.dimension = dimension;
    }
}
