/*
 * Runs the game with the extras property set and checks its log: twelve tagged lines, two of them
 * exact comparisons with each tooltip line joined by " | ", a final DONE line and a stopped
 * client.
 */
package dev.brilemex.gearcompare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

class ExtrasJobTest {
    @Test
    void probeLogsEveryCaseThenStopsTheGame() throws Exception {
        System.setProperty("gearcompare.extras", "true");
        String log = Game.run();
        assertEquals(12, log.lines().filter(line -> line.contains("[extras] ")).count());
        // The loss is written with the minus sign U+2212, not a hyphen.
        assertTrue(log.contains("[extras] carved pumpkin vs iron helmet =>  |  | Compared with Iron Helmet: |  −2 Armor (2 → 0)\n"));
        assertTrue(log.contains("[extras] chestplate with hidden attribute list vs iron chestplate =>  |  | "
                + "Compared with Iron Chestplate: |  +14 Armor (6 → 20) |  +288 durability\n"));
        assertTrue(log.contains("[extras] DONE"));
        assertFalse(Minecraft.getInstance().isRunning());
    }
}
