/*
 * Launches the game wearing an iron chestplate, prints a diamond chestplate's tooltip and expects
 * exactly its name, a blank line, the header and three difference lines.
 */
package dev.brilemex.gearcompare;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class TooltipJobTest {
    @Test
    void hoveredChestplateIsComparedWithTheWornOne() throws Exception {
        List<String> lines = Game.run("chest=iron_chestplate", "diamond_chestplate").lines().toList();
        assertEquals(List.of("Diamond Chestplate", "", "Compared with Iron Chestplate:", " +2 Armor (6 → 8)",
                " +2 Armor Toughness (0 → 2)", " +288 durability"), lines);
    }
}
