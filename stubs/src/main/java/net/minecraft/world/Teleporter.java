// Stand-in for Minecraft 1.12 under Forge names (not the game): places an entity that arrives in
// a world. A stand-in world has no blocks, so there is no portal to find or build: the entity keeps
// the position it has.
package net.minecraft.world;

import net.minecraft.entity.Entity;

public class Teleporter {
    protected final WorldServer world;

    public Teleporter(WorldServer world) {
        this.world = world;
    }

    public void func_180266_a(Entity entity, float yaw) {
    }
}
