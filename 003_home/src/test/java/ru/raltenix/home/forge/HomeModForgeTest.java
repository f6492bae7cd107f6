/*
 * Runs the home mod under Host with the forge platform in a temporary folder and checks the chat
 * lines that typed input produces. Each type call returns the output of its whole batch, so every
 * assertion pairs inputs with the exact replies. The second test types stop, then starts a new
 * Host on the same folder and expects the home the first run saved.
 */
package ru.raltenix.home.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** 003_home's Forge 1.12 commands, started as `003_home forge` starts them. */
class HomeModForgeTest {
    @TempDir
    Path dir;
    private Host host;

    @AfterEach
    void stop() throws Exception {
        if (host != null) host.close();
    }

    @Test
    void commandsSetDeleteAndTeleportAcrossDimensions() throws Exception {
        ru.raltenix.home.HomeModTest.writeBase(dir);
        host = new Host("forge", dir);
        assertEquals(List.of("[Steve] Set new home point 'home'!", "[Steve] Set new home point 'cave'!", "[Steve] Set new home point 'barn'!"),
                host.type("/sethome", "/sethome cave", "/home set barn"));
        // Moving and then switching to the nether first shows that /home base restores the
        // dimension as well as the position and rotation of the base that writeBase put in the
        // folder.
        assertEquals(List.of("[Steve] Teleported to home point 'base'!", "[where] minecraft:overworld 4.0 70.0 -2.0 90.0 10.0"),
                host.type("move 7 80 7", "dim minecraft:the_nether", "/home base", "where"));
        assertEquals(List.of("[Steve] Deleted home point 'cave'!", "[Steve] Deleted home point 'barn'!", "[Steve] Home point 'barn' not found!"),
                host.type("/delhome cave", "/home del barn", "/delhome barn"));
        assertEquals(List.of("[Steve] Teleported to home point 'home'!", "[Steve] Home point 'nope' not found!"), host.type("/home", "/home nope"));
        // substring(5) drops the "tab: " prefix, and comparing as a set ignores the order of the
        // completions.
        assertEquals(Set.of("set", "del", "base", "home"), Set.of(host.type("tab /home ").get(0).substring(5).split(", ")));
        assertEquals(List.of("tab: base"), host.type("tab /delhome B"));
    }

    @Test
    void homesHoldAfterRestart() throws Exception {
        host = new Host("forge", dir);
        host.type("move 1 2 3", "/sethome base", "stop");
        host = new Host("forge", dir);
        assertEquals(List.of("[Steve] Teleported to home point 'base'!", "[where] minecraft:overworld 1.0 2.0 3.0 0.0 0.0"),
                host.type("move 0 64 0", "/home base", "where"));
    }
}
