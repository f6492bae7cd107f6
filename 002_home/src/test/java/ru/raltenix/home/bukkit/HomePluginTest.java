/*
 * Starts the Bukkit build of the plugin through Host, with plugins/HomePoint as its data folder,
 * and checks each command by the chat lines typed lines yield. start writes home.json and
 * data/homes.json only when given; homes may only be passed together with a config, since only
 * that branch creates the data folder. row renders one list line in this build's layout, where
 * each button's text and command are spaced differently from the Fabric build.
 */
package ru.raltenix.home.bukkit;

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

/** The Bukkit plugin, started as `002_home bukkit` starts it, driven by typed lines. */
class HomePluginTest {
    private static final String STEVE = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString();

    @TempDir
    Path dir;
    private Host host;

    @AfterEach
    void stop() throws Exception {
        if (host != null) host.close();
    }

    private Path folder() {
        return dir.resolve("plugins/HomePoint");
    }

    private void start(String config, String homes) throws Exception {
        if (config != null) {
            Files.createDirectories(folder().resolve("data"));
            Files.writeString(folder().resolve("home.json"), config);
        }
        if (homes != null) Files.writeString(folder().resolve("data/homes.json"), homes);
        host = new Host("bukkit", dir);
    }

    private static String row(int n, String name) {
        String q = "\"" + name + "\"";
        // Names are quoted inside each command so names with spaces survive; the rename suggestion
        // ends in a space for the new name.
        return "[Steve] " + n + ". " + name + " [TP] {run:/home " + q + "}[Ren] {suggest:/home rename " + q + " }[Del] {run:/home del " + q
                + "}[Share]{run:/home share " + q + "}";
    }

    @Test
    void startWritesConfigRegistersHomeAndStopSaves() throws Exception {
        start(null, null);
        assertTrue(Files.readString(folder().resolve("home.json")).contains("\"homes_limit_default\": 3"));
        assertEquals(List.of("[Steve] Home 'base' set successfully!"), host.type("/home set base"));
        // Files.delete throws when the file is missing, so this also proves set wrote homes.json;
        // the file found after stop was written by stop.
        Files.delete(folder().resolve("data/homes.json"));
        host.type("stop");
        assertTrue(Files.readString(folder().resolve("data/homes.json")).contains("\"base\""));
    }

    @Test
    void listShowsFiveSortedRowsAPageWithButtons() throws Exception {
        start("{\"homes_limit_default\": 10}", null);
        assertEquals(List.of("[Steve] [+] Create your first home{suggest:/home set }"), host.type("/home"));
        // Seven names in mixed case, listed ignoring case as A b c D e F g, five a page, giving
        // two pages.
        host.type("/home set b", "/home set A", "/home set c", "/home set D", "/home set e", "/home set F", "/home set g");
        assertEquals(List.of("[Steve] === Your Homes (7/10) ===", row(1, "A"), row(2, "b"), row(3, "c"), row(4, "D"), row(5, "e"),
                "[Steve] Page 1/2 [Next >]{run:/home list 2}", "[Steve] [+] Add new home{suggest:/home set }"), host.type("/home"));
        // Page 9 is past the end and shows the last page, 2, rather than an error.
        assertEquals(List.of("[Steve] === Your Homes (7/10) ===", row(6, "F"), row(7, "g"),
                "[Steve] [< Prev] {run:/home list 1}Page 2/2 ", "[Steve] [+] Add new home{suggest:/home set }"), host.type("/home list 9"));
    }

    @Test
    void setDeleteAndRenameKeepTheirRules() throws Exception {
        start(null, null);
        // Unquoted words after set join into one name.
        assertEquals(List.of("[Steve] Home 'my house' set successfully!"), host.type("/home set my house"));
        host.type("/home set base", "/home set c");
        // Three homes fill the default limit; overwriting the existing base is still allowed.
        assertEquals(List.of("[Steve] Вы достигли лимита домов."), host.type("/home set d"));
        assertEquals(List.of("[Steve] Home 'base' set successfully!"), host.type("/home set base"));
        assertEquals(List.of("[Steve] Usage: /home set <name>"), host.type("/home set"));
        assertEquals(List.of("[Steve] Home 'base' deleted!"), host.type("/home del base"));
        assertEquals(List.of("[Steve] Home 'base' not found!"), host.type("/home del base"));
        assertEquals(List.of("[Steve] Home 'c' renamed to 'd'!"), host.type("/home rename c d"));
        String error = "[Steve] Cannot rename home! Either '%s' was not found, or '%s' already exists.";
        // c was renamed to d, so it is not found; renaming d onto the taken my house fails with
        // the same message.
        assertEquals(List.of(error.formatted("c", "e")), host.type("/home rename c e"));
        assertEquals(List.of(error.formatted("d", "my house")), host.type("/home rename d \"my house\""));
    }

    @Test
    void teleportWaitsAndIsCancelledByMovesDamageCombatAndCooldown() throws Exception {
        start("{\"pvp_combat_duration_seconds\": 1}", "{\"" + STEVE + "\": {\"base\": {\"dimension\": \"world_nether\", \"x\": 10, \"y\": 70, \"z\": -3}}}");
        assertEquals(List.of("[Steve] Teleporting in 3 seconds. Do not move!"), host.type("/home base"));
        // The move alone yields the cancel line, with no wait needed.
        assertEquals(List.of("[Steve] Телепортация отменена! Вы сдвинулись."), host.type("move 1 64 1"));
        host.type("/home base");
        assertEquals(List.of("[Steve] Телепортация отменена! Вы получили урон."), host.type("hurt"));
        // This puts Steve in combat for the configured 1 second; the wait of 1 lets it run out so
        // the next request is accepted.
        host.type("hurt Alex");
        assertEquals(List.of("[Steve] Нельзя телепортироваться во время боя!"), host.type("/home base"));
        host.type("wait 1", "/home base");
        assertEquals(List.of("[Steve] Teleported to home 'base'!", "[where] world_nether 10.0 70.0 -3.0 0.0 0.0"), host.type("wait 3", "where"));
        // A new teleport straight after one finishes is refused by the cooldown.
        assertEquals(List.of("[Steve] Подождите 9 сек. перед следующим телепортом."), host.type("/home base"));
    }

    @Test
    void teleportToAWorldThatDoesNotExistIsRefused() throws Exception {
        start("{\"teleport_wait_seconds\": 0}", "{\"" + STEVE + "\": {\"moon\": {\"dimension\": \"moon\", \"x\": 1, \"y\": 2, \"z\": 3}}}");
        assertTrue(host.type("/home moon").contains("[Steve] Invalid dimension: moon"));
        // The missing world leaves Steve in world at 0 64 0.
        assertEquals(List.of("[where] world 0.0 64.0 0.0 0.0 0.0"), host.type("where"));
    }

    @Test
    void listButtonsRunOnQuotedNames() throws Exception {
        start("{\"teleport_wait_seconds\": 0}", null);
        host.type("/home set \"my house\"", "move 7 64 7", "as Alex /home");
        assertEquals(List.of("[Steve] Teleported to home 'my house'!"), host.type("/home \"my house\""));
        String shared = "Steve shared home 'my house': 0 64 0 ";
        // Here the share shows whole-block coordinates and the button runs the set command with
        // the name in quotes.
        String withButton = shared + "[Add Home]{run:/home set \"my house\"}";
        assertEquals(List.of("[Steve] " + withButton, "[Alex] " + withButton), host.type("/home share \"my house\""));
        assertEquals(List.of("[Alex] " + shared, "[Steve] Shared with target(s)."), host.type("/home share_coords \"my house\" Alex"));
        // One unquoted word is the whole name, so only my is looked up.
        assertEquals(List.of("[Steve] Home 'my' not found!"), host.type("/home share my"));
        // An unquoted new name takes all the remaining words.
        assertEquals(List.of("[Steve] Home 'my house' renamed to 'our house'!"), host.type("/home rename \"my house\" our house"));
        assertEquals(List.of("[Steve] Home 'our house' deleted!"), host.type("/home del \"our house\""));
    }

    @Test
    void shareReachesTargetsOrEveryone() throws Exception {
        start(null, null);
        host.type("move 1.4 64 2.6", "/home set base", "as Alex /home");
        // Coordinates are rounded: 1.4 gives 1 and 2.6 gives 3, where flooring would give 2.
        String shared = "Steve shared home 'base': 1 64 3 ";
        String withButton = shared + "[Add Home]{run:/home set \"base\"}";
        assertEquals(List.of("[Steve] " + withButton, "[Alex] " + withButton), host.type("/home share base"));
        // With targets, false drops the button and Steve gets one confirmation; with no targets he
        // gets none.
        assertEquals(List.of("[Alex] " + shared, "[Steve] Shared with target(s)."), host.type("/home share base Alex false"));
        assertEquals(List.of("[Steve] " + withButton, "[Alex] " + withButton, "[Steve] Shared with target(s)."), host.type("/home share base @a"));
        // share_coords sends no button even with true.
        assertEquals(List.of("[Steve] " + shared, "[Steve] Shared with target(s)."), host.type("/home share_coords base @p true"));
        assertEquals(List.of("[Steve] Home 'nope' not found!"), host.type("/home share nope"));
        // Running the button's command as Alex sets a home named base, the quotes removed.
        assertEquals(List.of("[Alex] Home 'base' set successfully!"), host.type("as Alex /home set \"base\""));
    }

    @Test
    void tabOffersSubcommandsAndQuotedHomes() throws Exception {
        start(null, null);
        host.type("/home set base", "/home set my house");
        // substring(5) drops the "tab: " prefix; names with a space are offered in quotes.
        List<String> all = List.of(host.type("tab /home ").get(0).substring(5).split(", "));
        assertTrue(all.containsAll(List.of("set", "del", "rename", "list", "share", "share_coords", "base", "\"my house\"")));
        // The prefix match ignores case, and the quoted name does not start with B.
        assertEquals(List.of("tab: base"), host.type("tab /home B"));
        // After del only homes are offered; their order is not fixed, so it is sorted first.
        assertEquals(List.of("\"my house\"", "base"), List.of(host.type("tab /home del ").get(0).substring(5).split(", ")).stream().sorted().toList());
    }

    @Test
    void homesAndEditedConfigHoldAfterRestart() throws Exception {
        start(null, null);
        host.type("/home set base", "stop");
        // Edited while the server is down, so the next start must read the new limit of 1 and the
        // zero wait.
        Files.writeString(folder().resolve("home.json"), "{\"homes_limit_default\": 1, \"teleport_wait_seconds\": 0}");
        host = new Host("bukkit", dir);
        assertEquals("[Steve] === Your Homes (1/1) ===", host.type("/home").get(0));
        assertEquals(List.of("[Steve] Вы достигли лимита домов."), host.type("/home set other"));
        host.type("move 9 64 9");
        assertEquals(List.of("[Steve] Teleported to home 'base'!", "[where] world 0.0 64.0 0.0 0.0 0.0"), host.type("/home base", "where"));
        // The refused set left no trace in the saved homes.
        assertFalse(Files.readString(folder().resolve("data/homes.json")).contains("other"));
    }
}
