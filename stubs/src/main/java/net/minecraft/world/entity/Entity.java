// Stand-in for Minecraft (not the game), Mojang name.
package net.minecraft.world.entity;

public interface Entity {
}
