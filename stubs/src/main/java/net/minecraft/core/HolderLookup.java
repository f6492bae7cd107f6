// Stand-in for Minecraft (not the game), Mojang name: registry lookups; nothing here looks one up.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
