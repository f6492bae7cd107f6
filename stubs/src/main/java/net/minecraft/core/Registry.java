// Stand-in for Minecraft (not the game), Mojang name: a registry.
package net.minecraft.core;

public interface Registry<T> {
}
