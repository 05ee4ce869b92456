/*
 * Works out which equipment slot an inspected item would take, then compares it with the stack in
 * that slot in three ways: attribute totals, enchantment levels and remaining durability. compare
 * and compareAgainst find the slot through slotFor. build then drops cases that have nothing to
 * compare and gathers the three kinds of change into a Result. Attribute lines recompute each
 * side's modifiers on the same player base value, and only attributes listed in a visible tooltip
 * are considered. Every rejecting path returns null rather than an empty Result, so callers must
 * check for null.
 */
package dev.brilemex.gearcompare;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** Compares an item against the gear it would replace. */
public final class Comparison {

    /** Shown deltas smaller than this produce no line. */
    private static final double EPSILON = 0.005;

    private Comparison() {}

    /**
     * One attribute row: current and candidate are full values after each item's modifiers are
     * applied to the same base, not the modifier amounts alone.
     */
    public record Line(Holder<Attribute> attribute, Component label, double current, double candidate) {
        public double delta() {
            return candidate - current;
        }

        /** Knockback resistance is shown scaled by ten; everything else as is. */
        public double displayScale() {
            // For example, a knockback resistance difference of 0.1 is shown as 1.0, and the
            // EPSILON filter in attributeLines works on this scaled delta.
            return attribute.equals(Attributes.KNOCKBACK_RESISTANCE) ? 10.0 : 1.0;
        }

        public double shownCurrent() {
            return current * displayScale();
        }

        public double shownCandidate() {
            return candidate * displayScale();
        }

        public double shownDelta() {
            return delta() * displayScale();
        }

        /**
         * A delta of exactly zero does not count as up, so it takes the "down" colour of its
         * group.
         */
        public ChatFormatting colour() {
            boolean up = delta() > 0;
            // Gravity and scale are neither better nor worse; for burning time and
            // fall damage multiplier a lower value is the better one.
            if (attribute.equals(Attributes.GRAVITY) || attribute.equals(Attributes.SCALE)) {
                return ChatFormatting.GRAY;
            }
            if (attribute.equals(Attributes.BURNING_TIME) || attribute.equals(Attributes.FALL_DAMAGE_MULTIPLIER)) {
                return up ? ChatFormatting.RED : ChatFormatting.BLUE;
            }
            return up ? ChatFormatting.BLUE : ChatFormatting.RED;
        }
    }

    public record EnchantChange(Holder<Enchantment> enchantment, int current, int candidate) {
        /** Curses are the one place "more" is not "better": gaining curse levels reads as a loss. */
        public boolean beneficial() {
            boolean more = candidate > current;
            // Curse flag compared with "more" acts as XOR: Sharpness 3 to 5 gives false != true, a
            // gain; a curse going 0 to 1 gives true != true, a loss.
            return enchantment.is(EnchantmentTags.CURSE) != more;
        }

        public Component named(int level) {
            return Enchantment.getFullname(enchantment, level);
        }

        public Component levelOnly(int level) {
            return Component.translatable("enchantment.level." + level);
        }
    }

    public record Result(
        ItemStack equipped, EquipmentSlot slot, List<Line> lines, List<EnchantChange> enchantments, int durabilityDelta
    ) {
        /**
         * build turns an empty Result into null, so callers of compare never receive one.
         */
        public boolean isEmpty() {
            return lines.isEmpty() && enchantments.isEmpty() && durabilityDelta == 0;
        }
    }

    /** Where does this thing actually fit? Null means nowhere a player can put it. */
    public static EquipmentSlot slotFor(ItemStack stack) {
        // Checked first so a shield always counts as a hand item; preferredHand later moves it to
        // the off hand for compare.
        if (stack.getItem() instanceof ShieldItem) {
            return EquipmentSlot.MAINHAND;
        }
        EquipmentSlot fit = stack.getEquipmentSlot();
        if (fit == null) {
            // Fallback used only when the stack itself reports no slot.
            Equipable worn = Equipable.get(stack);
            fit = worn == null ? null : worn.getEquipmentSlot();
        }
        // A main-hand result falls through to the in-hand test, so only tool-component items and
        // the listed weapon types keep it.
        if (fit != null && fit != EquipmentSlot.MAINHAND) {
            return fit;
        }
        // Swords, axes, pickaxes and the rest live in the main hand while you use them.
        boolean actsInHand =
            stack.has(DataComponents.TOOL)
                || stack.getItem() instanceof SwordItem
                || stack.getItem() instanceof TridentItem
                || stack.getItem() instanceof MaceItem;
        return actsInHand ? EquipmentSlot.MAINHAND : null;
    }

    /** Compares the thing you are looking at against the thing occupying the equivalent slot. */
    public static Result compare(Player player, ItemStack candidate) {
        EquipmentSlot fits = slotFor(candidate);
        if (fits == null) {
            return null;
        }
        fits = preferredHand(candidate, fits);
        // Reads whatever the player holds or wears in that slot; an empty slot ends as null in
        // build.
        return build(player, fits, player.getItemBySlot(fits), candidate);
    }

    /** Compares against a given equipped stack. */
    public static Result compareAgainst(Player player, ItemStack equipped, ItemStack candidate) {
        EquipmentSlot fits = slotFor(candidate);
        // Skips preferredHand, so a shield is compared as a main-hand item here; the equipped
        // stack is taken as passed, not read from the player.
        return fits == null ? null : build(player, fits, equipped, candidate);
    }

    /** Shields are compared against the off hand. */
    private static EquipmentSlot preferredHand(ItemStack candidate, EquipmentSlot fits) {
        if (fits != EquipmentSlot.MAINHAND) {
            return fits;
        }
        return candidate.getItem() instanceof ShieldItem ? EquipmentSlot.OFFHAND : fits;
    }

    private static Result build(Player player, EquipmentSlot slot, ItemStack equipped, ItemStack candidate) {
        // An identical item with identical components would give no difference; the same item
        // differing only in damage still passes.
        if (equipped.isEmpty() || ItemStack.isSameItemSameComponents(equipped, candidate)) {
            return null;
        }
        if (slotFor(equipped) == null) {
            // An item that cannot be equipped has no meaningful "now" to diff against.
            return null;
        }
        List<Line> lines = attributeLines(player, slot, equipped, candidate);
        List<EnchantChange> enchants = enchantmentChanges(equipped, candidate);
        int durability = durabilityDelta(equipped, candidate);
        Result result = new Result(equipped, slot, lines, enchants, durability);
        return result.isEmpty() ? null : result;
    }

    /** Positive means the candidate keeps more of itself before it breaks. Zero unless both sides wear out. */
    private static int durabilityDelta(ItemStack equipped, ItemStack candidate) {
        // Zero when either side is not damageable, so there is no durability difference unless
        // both items wear out.
        if (!equipped.isDamageableItem() || !candidate.isDamageableItem()) {
            return 0;
        }
        // Example: candidate with max 250 and damage 0 against equipped with max 250 and damage
        // 200 gives 250 - 50 = 200.
        return remaining(candidate) - remaining(equipped);
    }

    private static int remaining(ItemStack stack) {
        return stack.getMaxDamage() - stack.getDamageValue();
    }

    private static List<Line> attributeLines(
        Player player, EquipmentSlot slot, ItemStack equipped, ItemStack candidate
    ) {
        ItemAttributeModifiers currentMods = modifiers(equipped);
        ItemAttributeModifiers candidateMods = modifiers(candidate);

        // Keeps insertion order and drops duplicates: equipped attributes come first, then any
        // that are new on the candidate.
        Set<Holder<Attribute>> touched = new LinkedHashSet<>();
        collectVisible(currentMods, slot, touched);
        collectVisible(candidateMods, slot, touched);

        List<Line> lines = new ArrayList<>();
        for (Holder<Attribute> attribute : touched) {
            // Both sides share the same base, so the difference comes only from the items.
            double base = baseValue(player, attribute);
            double current = compute(currentMods, attribute, base, slot);
            double value = compute(candidateMods, attribute, base, slot);
            Line line =
                new Line(attribute, Component.translatable(attribute.value().getDescriptionId()), current, value);
            // Filters on the shown, scaled delta, so float noise and changes below display
            // precision produce no line.
            if (Math.abs(line.shownDelta()) < EPSILON) {
                continue;
            }
            lines.add(line);
        }
        return lines;
    }

    /** Applies an item's modifiers for one attribute and slot, in the game's order, to the given base value. */
    static double compute(ItemAttributeModifiers mods, Holder<Attribute> attribute, double baseValue, EquipmentSlot slot) {
        // As the game does, whatever the list order: all ADD_VALUE entries first, then each
        // ADD_MULTIPLIED_BASE scales that sum, then each ADD_MULTIPLIED_TOTAL scales the whole.
        // Base 4 with ADD_VALUE 3, ADD_MULTIPLIED_BASE 0.5 and ADD_MULTIPLIED_TOTAL 0.1 gives 7,
        // then 10.5, then 11.55.
        double added = baseValue;
        double multipliedBase = 0;
        double multipliedTotal = 1;
        for (ItemAttributeModifiers.Entry entry : mods.modifiers()) {
            if (!entry.slot().test(slot) || !entry.attribute().equals(attribute)) {
                continue;
            }
            double amount = entry.modifier().amount();
            switch (entry.modifier().operation()) {
                case ADD_VALUE -> added += amount;
                case ADD_MULTIPLIED_BASE -> multipliedBase += amount;
                case ADD_MULTIPLIED_TOTAL -> multipliedTotal *= 1 + amount;
            }
        }
        return (added + added * multipliedBase) * multipliedTotal;
    }

    /** The player's base value, or the attribute's default when the player lacks it. */
    private static double baseValue(Player player, Holder<Attribute> attribute) {
        // Uses the base value, not the current value, so effects and gear already worn do not
        // enter the comparison.
        if (player.getAttributes().hasAttribute(attribute)) {
            return player.getAttributeBaseValue(attribute);
        }
        return attribute.value().getDefaultValue();
    }

    private static void collectVisible(ItemAttributeModifiers mods, EquipmentSlot slot, Set<Holder<Attribute>> into) {
        // A hidden modifier list adds no attributes here, but compute still reads it whenever the
        // other item makes the attribute visible.
        if (!mods.showInTooltip()) {
            return;
        }
        for (ItemAttributeModifiers.Entry entry : mods.modifiers()) {
            if (entry.slot().test(slot)) {
                into.add(entry.attribute());
            }
        }
    }

    private static ItemAttributeModifiers modifiers(ItemStack stack) {
        return stack.getAttributeModifiers();
    }

    private static List<EnchantChange> enchantmentChanges(ItemStack equipped, ItemStack candidate) {
        // Index 0 = current, 1 = candidate. Kept sorted by key.
        Map<String, int[]> levels = new TreeMap<>();
        Map<String, Holder<Enchantment>> holders = new TreeMap<>();
        // Equipped is collected first, so holders keeps its holder when both sides share a key.
        collect(equipped, 0, levels, holders);
        collect(candidate, 1, levels, holders);

        List<EnchantChange> changes = new ArrayList<>();
        // TreeMap iteration orders changes by registered name; a side without the enchantment
        // keeps level 0, so equipped Sharpness 3 against none becomes 3 to 0.
        for (Map.Entry<String, int[]> entry : levels.entrySet()) {
            int[] pair = entry.getValue();
            if (pair[0] == pair[1]) {
                continue;
            }
            changes.add(new EnchantChange(holders.get(entry.getKey()), pair[0], pair[1]));
        }
        return changes;
    }

    private static void collect(
        ItemStack stack, int index, Map<String, int[]> levels, Map<String, Holder<Enchantment>> holders
    ) {
        ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        for (Holder<Enchantment> holder : enchantments.keySet()) {
            String key = holder.getRegisteredName();
            // computeIfAbsent creates a zeroed pair the first time either side sees a key, and the
            // side's slot is then filled in.
            levels.computeIfAbsent(key, k -> new int[2])[index] = enchantments.getLevel(holder);
            holders.putIfAbsent(key, holder);
        }
    }

    /** A happy count is a number going UP. */
    public static ChatFormatting colourForCount(double delta) {
        // A delta of zero is coloured red.
        return delta > 0 ? ChatFormatting.GREEN : ChatFormatting.RED;
    }
}
