/*
 * Starts 003_home on Fabric through Host over a temporary folder whose homes live in
 * world/homes.json. Tests check the chat replies to set, teleport, delete and tab completion, that
 * each change is written to the file at once, that stop writes it again, and that a file which
 * fails to load is left untouched.
 */
package ru.raltenix.home;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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

/** 003_home on Fabric, started as `003_home fabric` starts it, driven by typed lines. */
public class HomeModTest {
    /**
     * Offline-mode UUID of the player Steve, the key of his homes in the file.
     */
    static final String STEVE = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString();

    @TempDir
    Path dir;
    private Host host;

    @AfterEach
    void stop() throws Exception {
        if (host != null) host.close();
    }

    /** world/homes.json with Steve's base in the overworld at 4 70 -2, facing 90 10. */
    public static void writeBase(Path dir) throws Exception {
        Files.createDirectories(dir.resolve("world"));
        Files.writeString(dir.resolve("world/homes.json"), "{\"" + STEVE + "\": {\"base\": {\"dimension\": \"minecraft:overworld\", "
                + "\"x\": 4, \"y\": 70, \"z\": -2, \"yaw\": 90, \"pitch\": 10}}}");
    }

    @Test
    void startReadsHomesEachChangeWritesAndStopSaves() throws Exception {
        writeBase(dir);
        host = new Host("fabric", dir);
        assertEquals(List.of("[Steve] Teleported to home point 'base'!", "[where] minecraft:overworld 4.0 70.0 -2.0 90.0 10.0"),
                host.type("/home base", "where"));
        // The file must hold barn right after set, before any stop.
        host.type("/home set barn");
        assertTrue(Files.readString(dir.resolve("world/homes.json")).contains("\"barn\""));
        // Deleting it makes the copy found after stop proof that stop saves too.
        Files.delete(dir.resolve("world/homes.json"));
        host.type("stop");
        assertTrue(Files.readString(dir.resolve("world/homes.json")).contains("\"barn\""));
    }

    @Test
    void aFileThatFailsToLoadIsNotOverwritten() throws Exception {
        writeBase(dir);
        // Inserts an entry old with only x before base; the test then expects the whole file to
        // fail to load.
        String homes = Files.readString(dir.resolve("world/homes.json")).replace("{\"base\"", "{\"old\": {\"x\": 1}, \"base\"");
        Files.writeString(dir.resolve("world/homes.json"), homes);
        host = new Host("fabric", dir);
        host.type("/home set barn", "stop");
        // A set and a stop after a failed load must leave the file byte for byte as written.
        assertEquals(homes, Files.readString(dir.resolve("world/homes.json")));
    }

    @Test
    void setTeleportAndDeleteAnswerAsTheyShould() throws Exception {
        host = new Host("fabric", dir);
        assertEquals(List.of("[Steve] Set new home point 'base'!"), host.type("/home set base"));
        assertEquals(List.of("[Steve] Teleported to home point 'base'!", "[where] minecraft:overworld 0.0 64.0 0.0 0.0 0.0"),
                host.type("move 9 64 9", "dim minecraft:the_end", "/home base", "where"));
        assertEquals(List.of("[Steve] Deleted home point 'base'!"), host.type("/home del base"));
        assertEquals(List.of("[Steve] Home point 'base' not found!"), host.type("/home del base"));
        // Teleporting to a missing home answers with a different message from del's.
        assertEquals(List.of("[Steve] Точка дома 'base' not found!"), host.type("/home base"));
    }

    @Test
    void tabOffersHomesStartingWithTheTextWhateverTheCase() throws Exception {
        host = new Host("fabric", dir);
        host.type("/home set Barn", "/home set base", "/home set cave");
        // Completion matches the typed prefix ignoring case, so b offers Barn and base but not
        // cave.
        assertEquals(List.of("tab: Barn, base"), host.type("tab /home del b"));
        assertEquals(List.of("tab: Barn, base"), host.type("tab /home B"));
        // With nothing typed, the subcommands del and set come with every home.
        assertEquals(List.of("tab: Barn, base, cave, del, set"), host.type("tab /home "));
    }

    @Test
    void homesHoldAfterRestart() throws Exception {
        host = new Host("fabric", dir);
        host.type("move 1 2 3", "/home set base", "/home set gone", "/home del gone", "stop");
        host = new Host("fabric", dir);
        assertEquals(List.of("[Steve] Teleported to home point 'base'!", "[where] minecraft:overworld 1.0 2.0 3.0 0.0 0.0"),
                host.type("move 0 64 0", "/home base", "where"));
        // The deleted home gone is absent from the file written at stop.
        assertFalse(Files.readString(dir.resolve("world/homes.json")).contains("gone"));
    }
}
