// Stand-in for Minecraft (not the game), Mojang name: a world.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public interface Level {
    ResourceKey<Level> dimension();
}
