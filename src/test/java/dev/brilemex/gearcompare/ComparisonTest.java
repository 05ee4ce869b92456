/*
 * Unit tests for Comparison and its Line and EnchantChange types. Most tests build stacks with the
 * helpers at the top: chest replaces a stack's attribute modifiers with chest-slot ADD_VALUE
 * entries, enchanted sets enchantments looked up by id in the player's world, and line builds one
 * display line directly. The tests check how modifiers are summed for one slot, which lines
 * survive filtering and how they are coloured, and the order and benefit of enchantment changes.
 * They also check the durability delta, the slot a stack is compared in, and when a comparison is
 * rejected as null.
 */
package dev.brilemex.gearcompare;

import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_MULTIPLIED_BASE;
import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADD_VALUE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class ComparisonTest {
    /**
     * Each test gets a fresh player, since JUnit makes a new instance of the class for every test
     * method.
     */
    private final Player player = new Player(new Level());

    /**
     * Every modifier gets the same id, minecraft:test; the tests rely only on attribute, amount,
     * operation and slot group.
     */
    static ItemAttributeModifiers.Entry entry(
            Holder<Attribute> attribute, double amount, AttributeModifier.Operation operation, EquipmentSlotGroup group) {
        return new ItemAttributeModifiers.Entry(attribute,
                new AttributeModifier(ResourceLocation.withDefaultNamespace("test"), amount, operation), group);
    }

    /** A chest item whose modifiers are replaced by ADD_VALUE entries: attribute, amount, attribute, amount... */
    static ItemStack chest(Item item, boolean shown, Object... modifiers) {
        List<ItemAttributeModifiers.Entry> entries = new ArrayList<>();
        // Reads the varargs two at a time; an odd count makes the read of the last amount go past
        // the end and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < modifiers.length; i += 2) {
            @SuppressWarnings("unchecked")
            Holder<Attribute> attribute = (Holder<Attribute>) modifiers[i];
            // Any Number works as the amount, so ints like 6 and doubles like 0.001 can be mixed
            // in one call.
            entries.add(entry(attribute, ((Number) modifiers[i + 1]).doubleValue(), ADD_VALUE, EquipmentSlotGroup.CHEST));
        }
        ItemStack stack = new ItemStack(item);
        // The shown flag decides whether the tooltip lists these modifiers; the last test passes
        // false to hide them.
        stack.set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(entries, shown));
        return stack;
    }

    /** A stack with the enchantments given as id, level, id, level... from the player's world. */
    static ItemStack enchanted(Player player, Item item, Object... levels) {
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        for (int i = 0; i < levels.length; i += 2) {
            // Levels must be boxed Integers; a Long or a String in that position fails the cast.
            enchantments.set(enchantment(player, (String) levels[i]), (Integer) levels[i + 1]);
        }
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
        return stack;
    }

    /**
     * Ids are given without the minecraft: namespace; an id missing from the player's world makes
     * orElseThrow throw NoSuchElementException.
     */
    static Holder<Enchantment> enchantment(Player player, String id) {
        return player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).listElements()
                .filter(holder -> holder.getRegisteredName().equals("minecraft:" + id)).findFirst().orElseThrow();
    }

    /**
     * The label is a fixed literal, so tests that use this helper can only check numbers,
     * attribute and colour.
     */
    private static Comparison.Line line(Holder<Attribute> attribute, double current, double candidate) {
        return new Comparison.Line(attribute, Component.literal("x"), current, candidate);
    }

    @Test
    void computeSkipsOtherSlotsAndAttributesAndAppliesTheRestInTheGamesOrder() {
        ItemAttributeModifiers modifiers = new ItemAttributeModifiers(List.of(
                entry(Attributes.ARMOR, 0.1, ADD_MULTIPLIED_TOTAL, EquipmentSlotGroup.CHEST),
                entry(Attributes.ARMOR, 100, ADD_VALUE, EquipmentSlotGroup.HEAD),
                entry(Attributes.ATTACK_DAMAGE, 100, ADD_VALUE, EquipmentSlotGroup.CHEST),
                entry(Attributes.ARMOR, 0.5, ADD_MULTIPLIED_BASE, EquipmentSlotGroup.CHEST),
                entry(Attributes.ARMOR, 3, ADD_VALUE, EquipmentSlotGroup.CHEST)), true);
        // Base 4 plus the 3 added gives 7, the 0.5 on base adds 3.5 for 10.5, and the 0.1 on total
        // multiplies by 1.1 for 11.55; the list order puts the total multiplier first, so applying
        // entries in list order would not give this, and counting the HEAD or attack-damage entry
        // would change it too.
        assertEquals(11.55, Comparison.compute(modifiers, Attributes.ARMOR, 4, EquipmentSlot.CHEST), 1e-9);
    }

    @Test
    void linesScaleKnockbackResistanceFilterOnTheShownDeltaAndColourByAttribute() {
        // Knockback resistance is scaled by ten for display, so a change from 0 to 0.1 shows a
        // delta of 1.
        assertEquals(1.0, line(Attributes.KNOCKBACK_RESISTANCE, 0, 0.1).shownDelta(), 1e-9);
        ItemStack worn = new ItemStack(Items.IRON_CHESTPLATE);
        // Armor is 6 on both sides, so its zero delta is dropped and only knockback resistance,
        // shown as 0.01, remains.
        List<Comparison.Line> shown = Comparison.compareAgainst(player, worn,
                chest(Items.DIAMOND_CHESTPLATE, true, Attributes.ARMOR, 6, Attributes.KNOCKBACK_RESISTANCE, 0.001)).lines();
        assertEquals(List.of(Attributes.KNOCKBACK_RESISTANCE), shown.stream().map(Comparison.Line::attribute).toList());
        // At 0.0004 the shown delta is only 0.004, which is filtered out, so no line is listed.
        assertTrue(Comparison.compareAgainst(player, worn,
                chest(Items.DIAMOND_CHESTPLATE, true, Attributes.ARMOR, 6, Attributes.KNOCKBACK_RESISTANCE, 0.0004))
                .lines().isEmpty());

        // Gravity and scale are grey whichever way they move; for burning time an increase is red,
        // for fall damage multiplier a decrease is blue, and for armor an increase is blue while
        // an unchanged value is red.
        assertEquals(ChatFormatting.GRAY, line(Attributes.GRAVITY, 0, 1).colour());
        assertEquals(ChatFormatting.GRAY, line(Attributes.SCALE, 1, 0).colour());
        assertEquals(ChatFormatting.RED, line(Attributes.BURNING_TIME, 0, 1).colour());
        assertEquals(ChatFormatting.BLUE, line(Attributes.FALL_DAMAGE_MULTIPLIER, 1, 0).colour());
        assertEquals(ChatFormatting.BLUE, line(Attributes.ARMOR, 0, 1).colour());
        assertEquals(ChatFormatting.RED, line(Attributes.ARMOR, 1, 1).colour());
    }

    @Test
    void enchantmentChangesAreGainsLossesAndLevelChangesInNameOrder() {
        // Unbreaking is level 2 on both swords and yields no change; the other three come sorted
        // by registered name, not in the order they were added.
        List<Comparison.EnchantChange> changes = Comparison.compareAgainst(player,
                enchanted(player, Items.DIAMOND_SWORD, "sharpness", 3, "unbreaking", 2, "protection", 1),
                enchanted(player, Items.DIAMOND_SWORD, "sharpness", 5, "unbreaking", 2, "binding_curse", 1))
                .enchantments();
        assertEquals(List.of("minecraft:binding_curse 0>1", "minecraft:protection 1>0", "minecraft:sharpness 3>5"),
                changes.stream().map(change -> change.enchantment().getRegisteredName() + " "
                        + change.current() + ">" + change.candidate()).toList());
        // Gaining a curse and losing protection are not beneficial; raising sharpness from 3 to 5
        // is.
        assertEquals(List.of(false, false, true), changes.stream().map(Comparison.EnchantChange::beneficial).toList());
        // Losing a curse counts as beneficial, the reverse of gaining it.
        assertTrue(new Comparison.EnchantChange(enchantment(player, "binding_curse"), 1, 0).beneficial());
    }

    @Test
    void durabilityDiffersOnlyWhenBothSidesWearOut() {
        ItemStack worn = new ItemStack(Items.IRON_SWORD);
        worn.setDamageValue(50);
        // The iron sword has 250 − 50 = 200 uses left and the new diamond sword 1561, so the delta
        // is the candidate's remaining uses minus the worn one's: 1361.
        assertEquals(1561 - 200, Comparison.compareAgainst(player, worn, new ItemStack(Items.DIAMOND_SWORD)).durabilityDelta());
        ItemStack unbreakable = new ItemStack(Items.NETHERITE_SWORD);
        unbreakable.set(DataComponents.UNBREAKABLE, new Unbreakable(true));
        // An unbreakable candidate gives 0 rather than a gain.
        assertEquals(0, Comparison.compareAgainst(player, worn, unbreakable).durabilityDelta());
        // A carved pumpkin has no durability, so comparing it with a helmet also gives 0.
        assertEquals(0, Comparison.compareAgainst(player, new ItemStack(Items.CARVED_PUMPKIN),
                new ItemStack(Items.IRON_HELMET)).durabilityDelta());
    }

    @Test
    void slotForAndTheHandThatAShieldIsComparedIn() {
        // A shield maps to MAINHAND, like the swords and tools below; a bow maps to no slot at
        // all.
        assertEquals(EquipmentSlot.MAINHAND, Comparison.slotFor(new ItemStack(Items.SHIELD)));
        assertEquals(EquipmentSlot.LEGS, Comparison.slotFor(new ItemStack(Items.IRON_LEGGINGS)));
        assertEquals(EquipmentSlot.HEAD, Comparison.slotFor(new ItemStack(Items.CARVED_PUMPKIN)));
        for (Item hand : new Item[]{Items.DIAMOND_PICKAXE, Items.IRON_SWORD, Items.TRIDENT, Items.MACE}) {
            assertEquals(EquipmentSlot.MAINHAND, Comparison.slotFor(new ItemStack(hand)), hand.toString());
        }
        assertNull(Comparison.slotFor(new ItemStack(Items.BOW)));

        ItemStack wornShield = new ItemStack(Items.SHIELD);
        wornShield.setDamageValue(10);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        player.setItemSlot(EquipmentSlot.OFFHAND, wornShield);
        // With a sword in the main hand and a shield in the off hand, compare takes the worn
        // shield from OFFHAND and returns that same stack instance.
        Comparison.Result offhand = Comparison.compare(player, new ItemStack(Items.SHIELD));
        assertEquals(EquipmentSlot.OFFHAND, offhand.slot());
        assertSame(wornShield, offhand.equipped());
        // compareAgainst does not look at where the worn stack is held, so the same pair reports
        // MAINHAND.
        assertEquals(EquipmentSlot.MAINHAND,
                Comparison.compareAgainst(player, wornShield, new ItemStack(Items.SHIELD)).slot());
    }

    @Test
    void buildRejectsWhatHasNothingToCompareAndReadsHiddenModifiersWhereTheOtherShowsThem() {
        ItemStack iron = new ItemStack(Items.IRON_CHESTPLATE);
        // No chest item is set on this test's player, and compare returns null.
        assertNull(Comparison.compare(player, iron));
        // Identical stacks have nothing to list, so the result is null rather than an empty
        // comparison.
        assertNull(Comparison.compareAgainst(player, iron, iron.copy()));
        assertNull(Comparison.compareAgainst(player, new ItemStack(Items.DIRT), new ItemStack(Items.DIAMOND_PICKAXE)));
        ItemStack unbreakable = new ItemStack(Items.IRON_SWORD);
        unbreakable.set(DataComponents.UNBREAKABLE, new Unbreakable(true));
        // Only the unbreakable flag differs, and that gives no durability delta, so nothing is
        // left to show.
        assertNull(Comparison.compareAgainst(player, new ItemStack(Items.IRON_SWORD), unbreakable));

        ItemStack damaged = iron.copy();
        damaged.setDamageValue(40);
        // 40 damage on the worn chestplate makes the fresh one 40 uses better.
        assertEquals(40, Comparison.compareAgainst(player, damaged, iron).durabilityDelta());

        // The candidate's modifiers are hidden: Armor, which the worn iron chestplate shows, is
        // still read as 6 → 20, while knockback resistance, for which the iron chestplate has no
        // modifier, gives no line.
        List<Comparison.Line> lines = Comparison.compareAgainst(player, iron,
                chest(Items.DIAMOND_CHESTPLATE, false, Attributes.ARMOR, 20, Attributes.KNOCKBACK_RESISTANCE, 0.5)).lines();
        assertEquals(1, lines.size());
        assertSame(Attributes.ARMOR, lines.getFirst().attribute());
        assertEquals(6, lines.getFirst().current());
        assertEquals(20, lines.getFirst().candidate());
    }
}
