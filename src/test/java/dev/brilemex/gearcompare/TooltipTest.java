/*
 * Tests Tooltip.decorate, which appends to a tooltip's lines a comparison with the gear the player
 * wears in the hovered stack's slot. The helper comparison equips the worn stack, decorates an
 * empty list and drops the first two lines, the blank and the header, leaving only the difference
 * lines as plain strings. The tests cover number formatting under a German default locale, the
 * text of enchantment gains, losses and level changes, and the cases where decorate must add
 * nothing: no player, an empty stack, or an exception while reading equipment.
 */
package dev.brilemex.gearcompare;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class TooltipTest {
    private final Player player = new Player(new Level());

    /** The lines that decorate adds after the empty line and the header. */
    private List<String> comparison(ItemStack worn, EquipmentSlot slot, ItemStack hovered) {
        // Overwrites whatever that slot held, so later calls within one test replace the earlier
        // worn stack.
        player.setItemSlot(slot, worn);
        List<Component> lines = new ArrayList<>();
        Tooltip.decorate(player, hovered, lines);
        return lines.stream().skip(2).map(Component::getString).toList();
    }

    @Test
    void numbersShowAtMostTwoDecimalsInAnyLocaleWithTheirSigns() {
        Locale before = Locale.getDefault();
        // German formatting would write 0,46; the expected text uses a point, so it passes only if
        // decorate formats numbers independently of the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            ItemStack iron = new ItemStack(Items.IRON_CHESTPLATE);
            ItemStack odd = ComparisonTest.chest(Items.IRON_CHESTPLATE, true, Attributes.ARMOR, 6.456);
            // 6.456 is rounded to 6.46 and the 0.456 difference to +0.46.
            assertEquals(List.of(" +0.46 Armor (6 → 6.46)"), comparison(iron, EquipmentSlot.CHEST, odd));
            // A loss is written with the minus sign U+2212, not a hyphen.
            assertEquals(List.of(" \u22120.46 Armor (6.46 → 6)"), comparison(odd, EquipmentSlot.CHEST, iron));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    void enchantmentLinesForAGainALossAndAChangeOfLevelAndNoDurabilityLineForZero() {
        // Registers the translation that the level-change line uses, so the expected text below
        // reads " (was III)".
        Language.register("gearcompare.enchant.was", " (was %s)");
        ItemStack worn = ComparisonTest.enchanted(player, Items.DIAMOND_SWORD, "sharpness", 3, "protection", 1);
        ItemStack hovered = ComparisonTest.enchanted(player, Items.DIAMOND_SWORD, "sharpness", 5, "binding_curse", 1);
        // Both stacks are diamond swords with the same durability, so no durability line follows
        // the enchantment lines.
        assertEquals(List.of(" + Curse of Binding", " \u2212 Protection I", " + Sharpness V (was III)"),
                comparison(worn, EquipmentSlot.MAINHAND, hovered));
    }

    @Test
    void decorateLeavesTheLinesAloneWithoutAPlayerOrStackAndLogsAtMostThreeFaults() throws Exception {
        List<Component> lines = new ArrayList<>();
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        // A null player and then an empty stack each leave the list untouched.
        Tooltip.decorate(null, new ItemStack(Items.DIAMOND_CHESTPLATE), lines);
        Tooltip.decorate(player, ItemStack.EMPTY, lines);
        assertTrue(lines.isEmpty());

        Player broken = new Player(new Level()) {
            @Override
            public ItemStack getItemBySlot(EquipmentSlot slot) {
                throw new IllegalStateException("no equipment");
            }
        };
        // Four failing calls are made but only three warnings are expected, so logging stops after
        // the third while the lines stay empty throughout.
        String log = Game.capture(() -> {
            for (int i = 0; i < 4; i++) {
                Tooltip.decorate(broken, new ItemStack(Items.DIAMOND_CHESTPLATE), lines);
            }
        });
        assertTrue(lines.isEmpty());
        assertEquals(3, log.lines()
                .filter(line -> line.contains("gear comparison skipped")).count());
    }
}
