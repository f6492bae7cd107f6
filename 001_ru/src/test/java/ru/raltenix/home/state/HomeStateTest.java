/*
 * Exercises HomeState directly on a MinecraftServer built over a temporary folder. getServerState
 * must hand out one instance per server, and a home added, removed and then saved into a fresh
 * CompoundTag must load back through load with only the remaining entry and its exact values.
 */
package ru.raltenix.home.state;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

/** HomeState through its public calls; nothing in the program calls it. */
class HomeStateTest {
    @Test
    void keepsHomesInTheOverworldStorageAndRoundTripsThroughTags(@TempDir Path dir) {
        MinecraftServer server = new MinecraftServer(dir);
        HomeState state = HomeState.getServerState(server);
        assertSame(state, HomeState.getServerState(server));

        UUID steve = UUID.randomUUID();
        var nether = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("minecraft:the_nether"));
        state.addHome(steve, "base", new HomeState.HomeLocation(nether, 1.5, 64, -3, 90f, 10f));
        state.addHome(steve, "old", new HomeState.HomeLocation(nether, 0, 0, 0, 0f, 0f));
        // Removing old must leave base, so the later key-set check proves only the removed name
        // went.
        state.removeHome(steve, "old");
        assertNull(state.getHome(steve, "old"));

        HomeState loaded = HomeState.load(state.save(new CompoundTag(), null), null);
        HomeState.HomeLocation base = loaded.getHome(steve, "base");
        assertEquals(Set.of("base"), loaded.getHomes(steve).keySet());
        assertEquals(nether, base.dimension);
        // Yaw and pitch are floats widened to double; 90 and 10 convert exactly, so exact
        // comparison holds.
        assertArrayEquals(new double[] {1.5, 64, -3, 90, 10}, new double[] {base.x, base.y, base.z, base.yaw, base.pitch});
    }
}
