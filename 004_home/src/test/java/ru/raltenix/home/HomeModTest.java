/*
 * Drives the home mod under Host with the fabric platform and compares the chat lines each typed
 * batch returns. Where a test needs them, config/home.json and world/data/homes.json are written
 * to a temporary folder first. Expected lines carry click actions as text{run:cmd} or
 * text{suggest:cmd}, so the list tests check the buttons as well as the text.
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

/** 004_home, started as `004_home fabric` starts it, driven by typed lines. */
class HomeModTest {
    /**
     * Offline-mode UUID of the player Steve, a name-based UUID of "OfflinePlayer:Steve";
     * homes.json keys each player's homes by it.
     */
    private static final String STEVE = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString();
    private static final String ADD = "[Steve] [+] Add new home{suggest:/home set }";

    @TempDir
    Path dir;
    private Host host;

    @AfterEach
    void stop() throws Exception {
        if (host != null) host.close();
    }

    /**
     * The config must be on disk before the Host starts. With null no file is written, and the mod
     * then creates one with its defaults, as the first test checks.
     */
    private void start(String config) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        if (config != null) Files.writeString(dir.resolve("config/home.json"), config);
        host = new Host("fabric", dir);
    }

    /**
     * For example, row(2, "b") gives "[Steve] 2. b [TP]{run:/home b} [Ren]{suggest:/home rename
     * \"b\" } [Del]{run:/home del b}". The rename button quotes the name so that a name with
     * spaces stays one argument.
     */
    private static String row(int n, String name) {
        return "[Steve] " + n + ". " + name + " [TP]{run:/home " + name + "} [Ren]{suggest:/home rename \"" + name + "\" } [Del]{run:/home del "
                + name + "}";
    }

    @Test
    void startReadsConfigAndHomesAndStopSaves() throws Exception {
        Files.createDirectories(dir.resolve("world/data"));
        Files.writeString(dir.resolve("world/data/homes.json"), "{\"" + STEVE + "\": {\"base\": {\"dimension\": \"minecraft:overworld\"}}}");
        start(null);
        assertTrue(Files.readString(dir.resolve("config/home.json")).contains("\"homes_limit_default\": 3"));
        assertEquals(List.of("[Steve] === Your Homes (1/3) ===", row(1, "base"), "[Steve] Page 1/1 ", ADD), host.type("/home"));
        // Removing the file while the server runs shows that stop writes the homes back from
        // memory.
        Files.delete(dir.resolve("world/data/homes.json"));
        host.type("stop");
        assertTrue(Files.readString(dir.resolve("world/data/homes.json")).contains("\"base\""));
    }

    @Test
    void listPagesFiveSortedRowsWithButtons() throws Exception {
        start("{\"homes_limit_default\": 7}");
        assertEquals(List.of("[Steve] [+] Create your first home{suggest:/home set }"), host.type("/home"));
        host.type("/home set b", "/home set A", "/home set c", "/home set D", "/home set e", "/home set F");
        // Homes set with mixed case come back ordered A, b, c, D, e, F, so sorting ignores case.
        // Five rows fit on a page, so six homes give two pages.
        assertEquals(List.of("[Steve] === Your Homes (6/7) ===", row(1, "A"), row(2, "b"), row(3, "c"), row(4, "D"), row(5, "e"),
                "[Steve] Page 1/2 [Next >]{run:/home list 2}", ADD), host.type("/home"));
        // Asking for page 5 of 2 shows the last page.
        assertEquals(List.of("[Steve] === Your Homes (6/7) ===", row(6, "F"), "[Steve] [< Prev] {run:/home list 1}Page 2/2 ", ADD),
                host.type("/home list 5"));
    }

    @Test
    void setDeleteAndRenameKeepTheirRules() throws Exception {
        start(null);
        assertEquals(List.of("[Steve] Home 'my house' set successfully!", "[Steve] === Your Homes (1/3) ==="),
                host.type("/home set my house").subList(0, 2));
        host.type("/home set base", "/home set c");
        // With my house, base and c, the default limit of 3 is full, so a fourth set is refused.
        assertEquals(List.of("[Steve] Вы достигли лимита домов."), host.type("/home set d"));
        assertEquals("[Steve] Home 'c' deleted!", host.type("/home del c").get(0));
        assertEquals("[Steve] Home 'c' not found!", host.type("/home del c").get(0));
        assertEquals("[Steve] Home 'my house' renamed to 'home2'!", host.type("/home rename \"my house\" home2").get(0));
        String error = "[Steve] Cannot rename home! Either '%s' was not found, or '%s' already exists.";
        assertEquals(List.of(error.formatted("my house", "x")), host.type("/home rename \"my house\" x"));
        assertEquals(List.of(error.formatted("home2", "base")), host.type("/home rename home2 base"));
    }

    @Test
    void teleportWaitsChecksTheSpotAndCoolsDown() throws Exception {
        start(null);
        host.type("/home set base", "move 9 64 9");
        // Moving during the 3-second wait cancels the teleport.
        assertEquals(List.of("[Steve] Teleporting in 3 seconds. Do not move!", "[Steve] Телепортация отменена! Вы сдвинулись."),
                host.type("/home base", "move 1 64 1", "wait 3"));
        // Waiting without moving lands at 0 64 0, where base was set before the move to 9 64 9.
        assertEquals(List.of("[Steve] Teleporting in 3 seconds. Do not move!", "[Steve] Teleported to home 'base'!",
                "[where] minecraft:overworld 0.0 64.0 0.0 0.0 0.0"), host.type("/home base", "wait 3", "where"));
        assertEquals(List.of("[Steve] Подождите 9 сек. перед следующим телепортом."), host.type("/home base"));
    }

    @Test
    void listButtonsWorkForNamesWithSpaces() throws Exception {
        // A zero wait makes the teleport immediate, so /home gives a single line with no
        // countdown.
        start("{\"teleport_wait_seconds\": 0}");
        host.type("/home set my house", "/home set a", "/home set b", "move 5 64 5");
        assertEquals(List.of("[Steve] Teleported to home 'my house'!"), host.type("/home my house"));
        assertEquals("[Steve] Home 'my house' renamed to 'new home'!", host.type("/home rename \"my house\" new home").get(0));
        assertEquals("[Steve] Home 'new home' deleted!", host.type("/home del new home").get(0));
    }

    @Test
    void homesHoldAfterRestart() throws Exception {
        start(null);
        host.type("/home set my house", "stop");
        host = new Host("fabric", dir);
        // Index 1 is the first row, right after the header line.
        assertEquals(row(1, "my house"), host.type("/home").get(1));
    }
}
