/*
 * Keeps every player's named homes as world saved data in the overworld's data storage under the
 * name "homes", so they persist with the world. getServerState fetches or creates the instance
 * through FACTORY, the mutators mark it dirty so the game writes it on its next save, and save and
 * load convert the map to and from NBT.
 */
package ru.raltenix.home.state;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class HomeState extends SavedData {
    /**
     * The outer key is the player UUID and the inner key is the home name, so one name holds
     * exactly one location per player.
     */
    public final HashMap<UUID, HashMap<String, HomeLocation>> homes = new HashMap<>();

    /**
     * Unlike the core HomeLocation, the dimension here is a ResourceKey, serialised as its id
     * string such as minecraft:overworld.
     */
    public static class HomeLocation {
        public ResourceKey<Level> dimension;
        public double x, y, z;
        public float yaw, pitch;

        public HomeLocation(ResourceKey<Level> dimension, double x, double y, double z, float yaw, float pitch) {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.pitch = pitch;
        }

        public CompoundTag toNbt() {
            CompoundTag nbt = new CompoundTag();
            nbt.putString("dimension", dimension.location().toString());
            nbt.putDouble("x", x);
            nbt.putDouble("y", y);
            nbt.putDouble("z", z);
            nbt.putFloat("yaw", yaw);
            nbt.putFloat("pitch", pitch);
            return nbt;
        }

        public static HomeLocation fromNbt(CompoundTag nbt) {
            ResourceKey<Level> dim = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(nbt.getString("dimension")));
            return new HomeLocation(dim, nbt.getDouble("x"), nbt.getDouble("y"), nbt.getDouble("z"), nbt.getFloat("yaw"), nbt.getFloat("pitch"));
        }
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider registries) {
        // The layout is players: [{uuid, homes: [{dimension, x, y, z, yaw, pitch, name}]}], with
        // the home name written into the location compound rather than used as a key.
        ListTag playersList = new ListTag();
        for (Map.Entry<UUID, HashMap<String, HomeLocation>> entry : homes.entrySet()) {
            CompoundTag playerNbt = new CompoundTag();
            playerNbt.putUUID("uuid", entry.getKey());
            ListTag homesList = new ListTag();
            for (Map.Entry<String, HomeLocation> homeEntry : entry.getValue().entrySet()) {
                CompoundTag h = homeEntry.getValue().toNbt();
                h.putString("name", homeEntry.getKey());
                homesList.add(h);
            }
            playerNbt.put("homes", homesList);
            playersList.add(playerNbt);
        }
        nbt.put("players", playersList);
        return nbt;
    }

    public static HomeState load(CompoundTag nbt, HolderLookup.Provider registries) {
        HomeState state = new HomeState();
        // A missing players list reads as empty and gives an empty state, and if one player's list
        // repeats a name, the later entry wins in the map.
        ListTag playersList = nbt.getList("players", Tag.TAG_COMPOUND);
        for (int i = 0; i < playersList.size(); i++) {
            CompoundTag playerNbt = playersList.getCompound(i);
            UUID uuid = playerNbt.getUUID("uuid");
            HashMap<String, HomeLocation> playerHomes = new HashMap<>();
            ListTag homesList = playerNbt.getList("homes", Tag.TAG_COMPOUND);
            for (int j = 0; j < homesList.size(); j++) {
                CompoundTag homeNbt = homesList.getCompound(j);
                String name = homeNbt.getString("name");
                playerHomes.put(name, HomeLocation.fromNbt(homeNbt));
            }
            state.homes.put(uuid, playerHomes);
        }
        return state;
    }

    private static final SavedData.Factory<HomeState> FACTORY = new SavedData.Factory<>(
            HomeState::new,
            HomeState::load,
            null
    );

    public static HomeState getServerState(MinecraftServer server) {
        DimensionDataStorage storage = server.overworld().getDataStorage();
        // computeIfAbsent returns the cached instance, reads the saved file through load, or
        // builds an empty one with the no-argument constructor.
        HomeState state = storage.computeIfAbsent(FACTORY, "homes");
        state.setDirty();
        return state;
    }

    public void addHome(UUID uuid, String name, HomeLocation location) {
        // Creates the player's inner map on first use and replaces any home of the same name
        // without warning.
        homes.computeIfAbsent(uuid, k -> new HashMap<>()).put(name, location);
        setDirty();
    }

    public void removeHome(UUID uuid, String name) {
        HashMap<String, HomeLocation> playerHomes = homes.get(uuid);
        if (playerHomes != null) {
            playerHomes.remove(name);
            // Marks dirty whenever the player has a map, even if the name was not present.
            setDirty();
        }
    }

    public HomeLocation getHome(UUID uuid, String name) {
        HashMap<String, HomeLocation> playerHomes = homes.get(uuid);
        if (playerHomes != null) {
            return playerHomes.get(name);
        }
        // Null means either the player has no homes or has no home of that name.
        return null;
    }

    public Map<String, HomeLocation> getHomes(UUID uuid) {
        // An unknown player gets a fresh empty map that is not stored in homes, so changes to it
        // are lost, while a known player gets the live inner map.
        return homes.getOrDefault(uuid, new HashMap<>());
    }
}
