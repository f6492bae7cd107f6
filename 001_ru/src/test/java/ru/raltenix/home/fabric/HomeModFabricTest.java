/*
 * Starts the 001_ru mod on Fabric through Host in a temporary folder and checks listing, setting,
 * deleting, renaming, teleporting and sharing homes by the exact chat lines each typed line
 * yields. start writes an optional config and an optional set of Steve's homes; home builds one
 * such entry and row renders the list line expected for a home. Some tests stop or restart the
 * server to check what reaches world/data/homes.json.
 */
package ru.raltenix.home.fabric;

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

/** 001_ru on Fabric, started as `001_ru fabric` starts it, driven by typed lines. */
class HomeModFabricTest {
    private static final String STEVE = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString();
    /**
     * Last line of every non-empty list; the suggestion leaves the name for the player to type.
     */
    private static final String ADD = "[Steve] [+] Add new home{suggest:/home set }";

    @TempDir
    Path dir;
    private Host host;

    @AfterEach
    void stop() throws Exception {
        if (host != null) host.close();
    }

    private void start(String config, String homes) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.createDirectories(dir.resolve("world/data"));
        if (config != null) Files.writeString(dir.resolve("config/home.json"), config);
        // homes is the inside of Steve's object: entries built by home, joined by commas.
        if (homes != null) Files.writeString(dir.resolve("world/data/homes.json"), "{\"" + STEVE + "\": {" + homes + "}}");
        host = new Host("fabric", dir);
    }

    /**
     * Entry with y 70, z 2 and no yaw or pitch, so a teleport to it faces 0 0; home("base",
     * "minecraft:the_nether", -4) lands at -4 70 2.
     */
    private static String home(String name, String dimension, int x) {
        return "\"" + name + "\": {\"dimension\": \"" + dimension + "\", \"x\": " + x + ", \"y\": 70, \"z\": 2}";
    }

    /**
     * Every button repeats the name in quotes, so names with spaces survive; the rename suggestion
     * ends in a space for the new name.
     */
    private static String row(int n, String name) {
        String q = "\"" + name + "\"";
        return "[Steve] " + n + ". " + name + " [TP]{run:/home " + q + "} [Ren]{suggest:/home rename " + q + " } [Del]{run:/home del " + q
                + "} [Share]{run:/home share " + q + "}";
    }

    @Test
    void startReadsHomesWritesConfigRegistersHomeAndStopSaves() throws Exception {
        start(null, home("base", "minecraft:overworld", 1));
        assertTrue(Files.readString(dir.resolve("config/home.json")).contains("\"teleport_wait_seconds\": 3"));
        assertEquals(List.of("[Steve] === Your Homes (1/3) ===", row(1, "base"), "[Steve] Page 1/1 ", ADD), host.type("/home"));
        Files.delete(dir.resolve("world/data/homes.json"));
        host.type("stop");
        assertTrue(Files.readString(dir.resolve("world/data/homes.json")).contains("\"base\""));
    }

    @Test
    void listPagesFiveSortedRowsWithButtons() throws Exception {
        start("{\"homes_limit_default\": 8}", null);
        assertEquals(List.of("[Steve] [+] Create your first home{suggest:/home set }"), host.type("/home"));
        // Six names in mixed case; the list orders them ignoring case, A b c D e F, five a page,
        // so the sixth falls on page 2 of 2.
        host.type("/home set b", "/home set A", "/home set c", "/home set D", "/home set e", "/home set F");
        assertEquals(List.of("[Steve] === Your Homes (6/8) ===", row(1, "A"), row(2, "b"), row(3, "c"), row(4, "D"), row(5, "e"),
                "[Steve] Page 1/2 [Next >]{run:/home list 2}", ADD), host.type("/home list 1"));
        assertEquals(List.of("[Steve] === Your Homes (6/8) ===", row(6, "F"), "[Steve] [< Prev] {run:/home list 1}Page 2/2 ", ADD),
                host.type("/home list 2"));
        // Page 0 is turned away by the integer argument's minimum of 1 before the list runs.
        assertEquals("[Steve] Integer must not be less than 1, found 0", host.type("/home list 0").get(0));
    }

    @Test
    void setDeleteAndRenameKeepTheirRules() throws Exception {
        start(null, null);
        List<String> out = host.type("/home set \"my house\"");
        assertEquals(List.of("[Steve] Home 'my house' set successfully!", "[Steve] === Your Homes (1/3) ==="), out.subList(0, 2));
        host.type("/home set base", "/home set c");
        // my house, base and c fill the default limit of 3; a new name is refused, yet setting the
        // existing base again still succeeds.
        assertEquals(List.of("[Steve] Вы достигли лимита домов."), host.type("/home set d"));
        assertEquals("[Steve] Home 'base' set successfully!", host.type("/home set base").get(0));
        assertEquals("[Steve] Home 'c' deleted!", host.type("/home del c").get(0));
        assertEquals("[Steve] Home 'c' not found!", host.type("/home del c").get(0));
        assertEquals("[Steve] Home 'my house' renamed to 'home2'!", host.type("/home rename \"my house\" home2").get(0));
        String error = "[Steve] Cannot rename home! Either '%s' was not found, or '%s' already exists.";
        // One message covers both failures: a source already renamed away, and a target name that
        // is taken.
        assertEquals(List.of(error.formatted("my house", "x")), host.type("/home rename \"my house\" x"));
        assertEquals(List.of(error.formatted("home2", "base")), host.type("/home rename home2 base"));
    }

    @Test
    void teleportWaitsChecksTheSpotAndCoolsDown() throws Exception {
        start(null, home("base", "minecraft:the_nether", -4));
        assertEquals(List.of("[Steve] Teleporting in 3 seconds. Do not move!"), host.type("/home base"));
        // Moving during the 3-second wait cancels it, so the wait ends with only the cancel line
        // and no teleport.
        assertEquals(List.of("[Steve] Телепортация отменена! Вы сдвинулись."), host.type("move 1 64 1", "wait 3"));
        host.type("/home base");
        assertEquals(List.of("[Steve] Teleported to home 'base'!", "[where] minecraft:the_nether -4.0 70.0 2.0 0.0 0.0"),
                host.type("wait 3", "where"));
        // A teleport right after a finished one is refused by the cooldown.
        assertEquals(List.of("[Steve] Подождите 9 сек. перед следующим телепортом."), host.type("/home base"));
    }

    @Test
    void teleportToAMissingDimensionIsRefused() throws Exception {
        start("{\"teleport_wait_seconds\": 0}", home("moon", "minecraft:moon", 1));
        assertTrue(host.type("/home moon").contains("[Steve] Invalid dimension: minecraft:moon"));
        // The refused teleport leaves Steve in the overworld at 0 64 0, where he started.
        assertEquals(List.of("[where] minecraft:overworld 0.0 64.0 0.0 0.0 0.0"), host.type("where"));
    }

    @Test
    void shareReachesTargetsOrEveryone() throws Exception {
        start(null, home("base", "minecraft:overworld", 1));
        host.type("as Alex /home");
        String shared = "Steve shared home 'base': [1.0, 70.0, 2.0]{copy:1.0, 70.0, 2.0}";
        String withButton = shared + " [Add Home]{suggest:/home set base}";
        // With no targets share goes to every online player, Alex included after joining, and adds
        // the Add Home button; false drops the button, and only a named target list earns Steve a
        // confirmation naming them.
        assertEquals(List.of("[Steve] " + withButton, "[Alex] " + withButton), host.type("/home share base"));
        assertEquals(List.of("[Alex] " + shared, "[Steve] Shared home 'base' with Alex"), host.type("/home share base Alex false"));
        assertEquals(List.of("[Steve] " + withButton, "[Alex] " + withButton, "[Steve] Shared home 'base' with Steve, Alex"),
                host.type("/home share base @a"));
        // @p picks the player nearest the sender, here Steve himself; share_coords adds no button.
        assertEquals(List.of("[Steve] " + shared, "[Steve] Shared home 'base' with Steve"), host.type("/home share_coords base @p"));
        assertEquals(List.of("[Steve] " + shared, "[Alex] " + shared), host.type("/home share_coords base"));
        assertEquals(List.of("[Steve] Home 'nope' not found!"), host.type("/home share nope"));
        // An unknown player name is refused by the target argument before anything is sent.
        assertEquals(List.of("[Steve] No player was found"), host.type("/home share base Nobody"));
    }

    @Test
    void listButtonsRunTheirCommands() throws Exception {
        start("{\"teleport_wait_seconds\": 0}", home("my house", "minecraft:overworld", 5));
        assertEquals("[Steve] Steve shared home 'my house': [5.0, 70.0, 2.0]{copy:5.0, 70.0, 2.0} [Add Home]{suggest:/home set my house}",
                host.type("/home share \"my house\"").get(0));
        assertEquals(List.of("[Steve] Teleported to home 'my house'!"), host.type("/home \"my house\""));
        assertEquals("[Steve] Home 'my house' deleted!", host.type("/home del \"my house\"").get(0));
    }

    @Test
    void homesHoldAfterRestart() throws Exception {
        start(null, null);
        // The unquoted two words become one home named my house; stop saves it and a second Host
        // on the same folder reads it back.
        host.type("move 3 65 4", "/home set my house", "stop");
        host = new Host("fabric", dir);
        assertEquals(row(1, "my house"), host.type("/home").get(1));
    }
}
