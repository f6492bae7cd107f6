// Stand-in for Minecraft (not the game), Mojang name: a world of the running server, the same
// object as the intermediary class_3218.
package net.minecraft.server.level;

import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends class_3218 implements Level {
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, class_2960 id) {
        super(server, id);
    }

    @Override
    public ResourceKey<Level> dimension() {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(method_27983().method_29177().toString()));
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
