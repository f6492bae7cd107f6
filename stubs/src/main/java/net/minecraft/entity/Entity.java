// Stand-in for Minecraft 1.12 under Forge names (not the game): an entity's dimension (an id such
// as minecraft:overworld, as 003_home's HomeData stores it), position and facing.
package net.minecraft.entity;

import java.util.UUID;

public abstract class Entity {
    public String field_71093_bK = "minecraft:overworld";
    public double field_70165_t, field_70163_u, field_70161_v;
    public float field_70177_z, field_70125_A;
    private final UUID uuid;

    protected Entity(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public void func_70634_a(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }
}
