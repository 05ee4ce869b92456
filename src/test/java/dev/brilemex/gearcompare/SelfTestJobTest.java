/*
 * Launches the game wearing an iron chestplate with the self-test property on and expects the log
 * to report that the test passed.
 */
package dev.brilemex.gearcompare;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SelfTestJobTest {
    @Test
    void selfTestPassesAfterLogin() throws Exception {
        System.setProperty("gearcompare.selftest", "true");
        assertTrue(Game.run("chest=iron_chestplate").contains("[selftest] PASSED"));
    }
}
