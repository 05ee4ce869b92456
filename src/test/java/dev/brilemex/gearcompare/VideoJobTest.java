/*
 * Runs the game with the video property set in a temporary game directory, then checks that the
 * client was stopped and that screenshots/video-cursor.txt has 310 lines of a name and two
 * numbers, with -1.0 -1.0 on the first and one line at 744.0 808.0.
 */
package dev.brilemex.gearcompare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VideoJobTest {
    @Test
    void recordsTheWholeScriptInANewGameDirectory(@TempDir Path gameDir) throws Exception {
        System.setProperty("gearcompare.video", "true");
        Game.run("--gameDir", gameDir.toString());
        assertFalse(Minecraft.getInstance().isRunning());
        List<String> cursor = Files.readAllLines(gameDir.resolve("screenshots/video-cursor.txt"));
        assertEquals(310, cursor.size());
        assertEquals("video-01-mundo-000 -1.0 -1.0", cursor.getFirst());
        assertTrue(cursor.contains("video-02-diamante-047 744.0 808.0"));
    }
}
