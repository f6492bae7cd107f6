// Stand-in for Minecraft (not the game), Mojang name: the namespaced id (intermediary class_2960).
package net.minecraft.resources;

import net.minecraft.class_2960;

public class ResourceLocation extends class_2960 {
    private ResourceLocation(String id) {
        super(id);
    }

    public static ResourceLocation parse(String id) {
        return new ResourceLocation(id);
    }
}
