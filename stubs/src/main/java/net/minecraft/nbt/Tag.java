// Stand-in for Minecraft (not the game), Mojang name: an NBT tag; the id is its type (9 list,
// 10 compound).
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;

    byte getId();
}
