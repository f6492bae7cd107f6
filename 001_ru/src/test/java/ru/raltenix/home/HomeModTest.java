/*
 * Starts the 001_ru mod on NeoForge through Host in a temporary server folder and drives it with
 * typed lines, comparing the chat lines Host returns for each. Every test prepares its files
 * before start: config/home.json only when a config string is given, and world/data/homes.json
 * only where a test needs saved homes. The stop hook closes any Host a test left running.
 */
package ru.raltenix.home;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** 001_ru on NeoForge, started as `001_ru neoforge` starts it, driven by typed lines. */
class HomeModTest {
    /**
     * Name-based UUID of "OfflinePlayer:Steve", the id an offline-mode server gives the player
     * Steve, so homes keyed by it in homes.json belong to the Steve the typed lines play.
     */
    private static final String STEVE = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString();

    @TempDir
    Path dir;
    private Host host;

    @AfterEach
    void stop() throws Exception {
        if (host != null) host.close();
    }

    private void start(String config) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // With null no file is written, so the mod must create home.json itself with its defaults,
        // as the first test checks.
        if (config != null) Files.writeString(dir.resolve("config/home.json"), config);
        host = new Host("neoforge", dir);
    }

    @Test
    void startReadsHomesRegistersHomeAndStopSaves() throws Exception {
        Files.createDirectories(dir.resolve("world/data"));
        Files.writeString(dir.resolve("world/data/homes.json"), "{\"" + STEVE + "\": {\"base\": {\"dimension\": \"minecraft:overworld\"}}}");
        start(null);
        assertTrue(Files.exists(dir.resolve("config/home.json")));
        assertEquals("[Steve] 1. base [TP]{run:/home \"base\"} [Ren]{suggest:/home rename \"base\" } [Del]{run:/home del \"base\"} "
                + "[Share]{run:/home share \"base\"}", host.type("/home").get(1));
        // Deleting the seeded file first means a homes.json found after stop can only have been
        // written by the stop.
        Files.delete(dir.resolve("world/data/homes.json"));
        host.type("stop");
        assertTrue(Files.readString(dir.resolve("world/data/homes.json")).contains("\"base\""));
    }

    @Test
    void homeCommandsRunOnHomeModsManagers() throws Exception {
        start(null);
        assertEquals(List.of("[Steve] Home 'base' set successfully!", "[Steve] === Your Homes (1/3) ==="), host.type("/home set base").subList(0, 2));
        // Steve starts at 0 64 0, where base was set, so moving away makes the later where line
        // show that the teleport went back.
        host.type("move 8 64 8");
        assertEquals(List.of("[Steve] Teleporting in 3 seconds. Do not move!", "[Steve] Teleported to home 'base'!",
                "[where] minecraft:overworld 0.0 64.0 0.0 0.0 0.0"), host.type("/home base", "wait 3", "where"));
    }

    @Test
    void damageCancelsAndCombatBlocksTeleportsUntilItEnds() throws Exception {
        start("{\"pvp_combat_duration_seconds\": 1, \"teleport_wait_seconds\": 1}");
        host.type("/home set base", "as Alex /home set a", "move 8 64 8", "/home base");
        assertEquals(List.of("[Steve] Телепортация отменена! Вы получили урон."), host.type("hurt"));
        // After this line both Steve and Alex are refused, so combat holds both players; in the
        // last call the first 1-second wait lets the 1-second combat run out and prints nothing.
        host.type("hurt Alex");
        assertEquals(List.of("[Steve] Нельзя телепортироваться во время боя!"), host.type("/home base"));
        assertEquals(List.of("[Alex] Нельзя телепортироваться во время боя!"), host.type("as Alex /home a"));
        assertEquals(List.of("[Steve] Teleporting in 1 seconds. Do not move!", "[Steve] Teleported to home 'base'!"),
                host.type("wait 1", "/home base", "wait 1"));
    }
}
