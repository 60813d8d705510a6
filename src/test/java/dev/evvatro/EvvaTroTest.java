/*
 * Drives the EvvaTro plug-in through the console-driven test server and compares everything
 * printed to standard output. A test's first run call builds the server over a fresh temporary
 * folder, loading the plug-in from target/classes and enabling it, so that call's output starts
 * with the enable log. Later calls in the same test reuse that server, with its players and
 * worlds.
 */
package dev.evvatro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job through the stand-in server, which loads the plug-in by its plugin.yml. */
class EvvaTroTest {
    private static final String ENABLED = "[INFO] [EvvaTro] EvvaTro loading...\n"
            + "[INFO] [EvvaTro] EvvaTro enabled! World: soul_depths\n";
    private static final String FELL = "[steve] §5§lВы провалились сквозь бедрок...\n"
            + "[steve] §dДобро пожаловать в §5Глубины Душ§d!\nsoul_depths 5.0 50.0 7.0\n";

    @TempDir
    File folder;
    private Server server;

    private String run(String... lines) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            // JUnit makes a fresh instance per test, so each test gets its own server and folder.
            if (server == null) server = new Server(folder, List.of(new File("target/classes")));
            for (String line : lines) server.run(line);
        } finally {
            // Restored in finally so that a failing line still leaves System.out as it was.
            System.setOut(stdout);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void enableMakesSoulDepths() throws Exception {
        assertEquals(ENABLED, run());
        assertEquals(World.Environment.NETHER, Bukkit.getWorld("soul_depths").getEnvironment());
    }

    @Test
    void enableFailsWhenTheWorldCannotBeMade() throws Exception {
        // A plain file named soul_depths makes the server's createWorld return null.
        assertTrue(new File(folder, "soul_depths").createNewFile());
        assertTrue(run().contains("[SEVERE] [EvvaTro] Failed to load/create soul_depths world!"));
        assertEquals("steve took 4.0 void damage\nworld_nether 5.0 -360.0 7.0\n",
                run("join steve", "tp steve world_nether 5 -360 7", "where steve"));
    }

    @Test
    void reloadKeepsOneListener() throws Exception {
        // A listener registered twice would print FELL's messages twice on the next fall.
        assertTrue(run("join steve", "reload").endsWith("EvvaTro disabled.\n" + ENABLED));
        assertEquals(FELL, run("tp steve world_nether 5 -360 7", "where steve"));
    }

    @Test
    void terrainLiesBetweenBedrockLayers() throws Exception {
        run();
        int hills = 0;
        for (int x = -16; x < 16; x++) {
            for (int z = -16; z < 16; z++) {
                String column = run("column soul_depths " + x + " " + z);
                // Bedrock at 0 and 1 and maybe at 2 and 3, soul blocks only from 4 to 59, maybe
                // bedrock at 61 and 62, and always bedrock at 63; y 60 never appears, so it stays
                // air.
                assertTrue(column.matches("SOUL_SAND_VALLEY\n0 BEDROCK\n1 BEDROCK\n([23] BEDROCK\n)*"
                        + "(([4-9]|[1-5]\\d) SOUL_(SAND|SOIL)\n)*(6[12] BEDROCK\n)*63 BEDROCK\n"), column);
                hills += column.contains("\n10 SOUL") ? 1 : 0;
            }
        }
        // The 32 by 32 grid holds 1024 columns, so more than half of them need soul ground at y
        // 10.
        assertTrue(hills > 512, "hills: " + hills);
    }

    @Test
    void fallFromTheNetherMovesOnceInThreeSeconds() throws Exception {
        run("join steve");
        assertEquals(FELL, run("tp steve world_nether 5 10 7", "move steve 5 -350 7", "where steve"));
        // A second drop straight after the first neither falls nor takes damage.
        assertEquals("world_nether 5.0 -360.0 7.0\n", run("tp steve world_nether 5 -360 7", "where steve"));
        // The overworld void line is -64 minus 64, which is -128, so y -400 lies below it and the
        // damage is not cancelled.
        assertEquals("steve took 4.0 void damage\nworld 5.0 -400.0 7.0\n", run("tp steve world 5 -400 7", "where steve"));
    }

    @Test
    void voidDamageIsCancelledInTheNetherAndSoulDepths() throws Exception {
        run("join steve");
        // Both points lie below 0 minus 64, so damage events fire; empty output means both were
        // cancelled and no fall began.
        assertEquals("", run("tp steve world_nether 5 -100 7", "tp steve soul_depths 5 -100 7"));
    }

    @Test
    void evvatroCommand() throws Exception {
        run("join steve op", "join alex");
        // Alex's spawn is at y -64 because a world with no generator is all air, so the tallest
        // gap starts at the bottom.
        assertEquals("[alex] §cYou don't have permission.\nworld 0.0 -64.0 0.0\n", run("cmd alex evvatro", "where alex"));
        assertEquals("[steve] §dTeleported to Soul Depths!\n" + Bukkit.getWorld("soul_depths").getSpawnLocation() + "\n",
                run("cmd steve evvatro", "where steve"));
        assertEquals("[console] Only players can use this command.\n", run("cmd console evvatro"));
    }

    @Test
    void stopDisables() throws Exception {
        run();
        assertEquals("[INFO] [EvvaTro] EvvaTro disabled.\n", run("stop"));
    }
}
