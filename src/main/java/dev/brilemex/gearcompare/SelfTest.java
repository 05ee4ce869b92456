/*
 * Runs a one-shot check of Comparison against the live client player, and reports every problem
 * through the logger instead of throwing. run first builds a stack for every registry item that
 * Comparison.slotFor gives a slot. It checks each one against the game's own armour slot and
 * against a copy of itself. It then compares every pair of distinct items that share a slot and
 * recomputes each reported line with recompute. After that it runs the hand-built cases in
 * checkEnchantments and checkRules and logs the counts. Last, tooltipReachesTheGame briefly swaps
 * the player's chest item to look for the header in a real tooltip.
 */
package dev.brilemex.gearcompare;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks the mod's comparisons against arithmetic done separately here.
 * <p>
 * Every comparable item in the registry is paired against every other comparable item for the
 * same slot, and for each pair:
 * <ul>
 *   <li>each line's current and candidate totals must match a recomputation from the stacks'
 *       own modifiers;</li>
 *   <li>rows that would show no real difference are never kept, and an item compared against an
 *       identical copy of itself is never a comparison;</li>
 *   <li>nothing throws for any item.</li>
 * </ul>
 * It also checks a few edge cases, gained and lost enchantments, and that the mod's header shows
 * up in the game's own tooltip.
 * <p>
 * Off unless {@code -Dgearcompare.selftest=true}.
 */
public final class SelfTest {

    private static final Logger LOGGER = LoggerFactory.getLogger("gearcompare");
    /**
     * Allowed gap between the mod's totals and recompute's totals, so rounding differences between
     * two separate double computations do not count as mismatches.
     */
    private static final double TOLERANCE = 1.0e-6;
    /** A line whose delta is below this counts as showing no difference. */
    private static final double NOISE_FLOOR = 1.0e-4;
    /** Throws that compareQuietly caught in the current run; run zeroes it and adds it to crashes. */
    private static int quietCrashes;

    private SelfTest() {}

    /**
     * Boolean.getBoolean only turns this on when the property's text is true, in any letter case;
     * a missing property or any other value leaves it off.
     */
    public static boolean enabled() {
        return Boolean.getBoolean("gearcompare.selftest");
    }

    /**
     * Every counter starts from zero on each call and keeps nothing between runs; the
     * verdict is PASSED only when every counter is zero and the tooltip check succeeds.
     */
    public static void run(Minecraft client) {
        Player player = client.player;
        if (player == null) {
            LOGGER.error("[selftest] no player, cannot run");
            return;
        }

        List<Item> all = new ArrayList<>();
        // Copies the whole item registry into a plain list before anything is built from it.
        BuiltInRegistries.ITEM.forEach(all::add);

        // Every item the mod gives a slot, as a stack built from the item alone.
        List<ItemStack> plain = new ArrayList<>();
        // Counts throws from both passes, from slotFor in the first and from compareAgainst in the
        // second, and those that compareQuietly catches.
        int crashes = 0;
        quietCrashes = 0;
        int slotMismatches = 0;
        int selfNotEqual = 0;

        for (Item item : all) {
            ItemStack stack = new ItemStack(item);
            EquipmentSlot slot;
            try {
                // A throw is counted as a crash and the item is left out of plain, so one bad item
                // cannot stop the run or reach the pair pass.
                slot = Comparison.slotFor(stack);
            } catch (RuntimeException ex) {
                crashes++;
                LOGGER.error("[selftest] slotFor threw for {}", item, ex);
                continue;
            }
            // A null slot means the item is not comparable, and it takes no further part.
            if (slot == null) {
                continue;
            }
            plain.add(stack);

            // For armour items the game's own slot is the reference; for every other item gameSlot
            // is simply the mod's slot, so only armour can produce a disagreement.
            EquipmentSlot gameSlot = (item instanceof ArmorItem armour) ? armour.getEquipmentSlot() : slot;
            if (gameSlot != slot) {
                slotMismatches++;
                LOGGER.error("[selftest] slot disagreement on {}: game says {}, mod says {}",
                        item, gameSlot, slot);
            }

            // Any non-null result against an exact copy is a failure; compareQuietly turns a throw
            // into null and counts it as a crash.
            Comparison.Result self = compareQuietly(player, stack, stack.copy());
            if (self != null) {
                selfNotEqual++;
                LOGGER.error("[selftest] {} was reported as different from an identical copy of itself", item);
            }
        }

        int pairsTried = 0;
        int comparable = 0;
        int arithmeticMismatches = 0;
        int emptyLines = 0;

        for (ItemStack candidate : plain) {
            // Items that threw in the first pass never reached plain, so slotFor is not expected
            // to throw again here.
            EquipmentSlot slot = Comparison.slotFor(candidate);
            for (ItemStack onCharacter : plain) {
                // Only same-slot pairs of different items are tried, in both orders; n items
                // sharing one slot give n*(n-1) pairs, e.g. 5 helmets give 20.
                if (Comparison.slotFor(onCharacter) != slot || onCharacter.getItem() == candidate.getItem()) {
                    continue;
                }
                pairsTried++;
                Comparison.Result result;
                try {
                    result = Comparison.compareAgainst(player, onCharacter, candidate);
                } catch (RuntimeException ex) {
                    crashes++;
                    LOGGER.error("[selftest] compare threw: {} against {}", candidate.getItem(), onCharacter.getItem(), ex);
                    continue;
                }
                // A null result means the pair is not a comparison; it still counted toward
                // pairsTried but not toward comparable.
                if (result == null) {
                    continue;
                }
                comparable++;

                for (Comparison.Line line : result.lines()) {
                    // A line below the floor is reported, but its arithmetic is still checked
                    // below.
                    if (Math.abs(line.delta()) < NOISE_FLOOR) {
                        emptyLines++;
                        LOGGER.error("[selftest] a line with no difference was kept: {} vs {} on {}",
                                candidate.getItem(), onCharacter.getItem(), line.attribute().getRegisteredName());
                    }
                    // Both sides are recomputed from the stacks themselves; the candidate's slot
                    // equals onCharacter's because of the filter above.
                    double expectedCurrent = recompute(player, onCharacter, line.attribute(), slot);
                    double expectedCandidate = recompute(player, candidate, line.attribute(), slot);
                    if (differs(expectedCurrent, line.current()) || differs(expectedCandidate, line.candidate())) {
                        arithmeticMismatches++;
                        LOGGER.error("[selftest] arithmetic mismatch on {} against {} for {}: "
                                        + "mod {} to {}, check {} to {}",
                                candidate.getItem(), onCharacter.getItem(), line.attribute().getRegisteredName(),
                                line.current(), line.candidate(), expectedCurrent, expectedCandidate);
                    }
                }
            }
        }

        int enchantFailures = checkEnchantments(player);
        int ruleFailures = checkRules(player);
        crashes += quietCrashes;

        LOGGER.info("[selftest] {} comparable items, {} pairs tried, {} produced a comparison",
                plain.size(), pairsTried, comparable);
        // The seven counters are formatted with Locale.ROOT, so the digits do not depend on the
        // user's locale.
        LOGGER.info(String.format(Locale.ROOT,
                "[selftest] crashes %d, arithmetic mismatches %d, empty lines %d, "
                        + "slot disagreements %d, self comparisons %d, enchantment failures %d, rule failures %d",
                crashes, arithmeticMismatches, emptyLines, slotMismatches, selfNotEqual, enchantFailures,
                ruleFailures));

        // Runs only after the counts are logged; it has no counter of its own, and its boolean
        // joins the verdict directly.
        boolean tooltipWired = tooltipReachesTheGame(player);

        boolean ok = crashes == 0 && arithmeticMismatches == 0 && emptyLines == 0
                && slotMismatches == 0 && selfNotEqual == 0 && enchantFailures == 0 && ruleFailures == 0
                && tooltipWired;
        LOGGER.info("[selftest] {}", ok ? "PASSED" : "FAILED");
    }

    /**
     * Any RuntimeException is logged and counted in quietCrashes, and becomes null, which callers
     * read the same way as "no comparison".
     */
    private static Comparison.Result compareQuietly(Player player, ItemStack equipped, ItemStack candidate) {
        try {
            return Comparison.compareAgainst(player, equipped, candidate);
        } catch (RuntimeException ex) {
            quietCrashes++;
            LOGGER.error("[selftest] compare threw: {} against {}", candidate.getItem(), equipped.getItem(), ex);
            return null;
        }
    }

    private static boolean differs(double expected, double actual) {
        // Strictly greater: a gap exactly equal to TOLERANCE still counts as a match.
        return Math.abs(expected - actual) > TOLERANCE;
    }

    /**
     * Applies the stack's modifiers for this slot and attribute to the player's base value, one
     * after another, written out separately from the mod's own code so that an error in it
     * cannot hide.
     */
    private static double recompute(Player player, ItemStack stack, Holder<Attribute> attribute, EquipmentSlot slot) {
        ItemAttributeModifiers modifiers = stack.getAttributeModifiers();

        // Starts from the player's base value when the player has the attribute, and from the
        // attribute's default otherwise.
        double base = player.getAttributes().hasAttribute(attribute)
                ? player.getAttributeBaseValue(attribute)
                : attribute.value().getDefaultValue();

        double added = base;
        double multipliedBase = 0;
        double multipliedTotal = 1;

        // Modifiers are applied in the game's order, whatever the list order. Example with base 20:
        // ADD_VALUE 3 gives 23, ADD_MULTIPLIED_BASE 0.5 adds 11.5 for 34.5, then
        // ADD_MULTIPLIED_TOTAL 0.1 adds 3.45 for 37.95.
        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
            // Skips entries whose slot group does not contain this slot, and entries for another
            // attribute; with no matching entry the result is just the base.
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

    /** Edge cases that most pairs never touch, each with an answer that can be worked out by hand. */
    private static int checkRules(Player player) {
        int failures = 0;

        // An unbreakable item cannot lose durability.
        ItemStack good = new ItemStack(Items.DIAMOND_SWORD);
        ItemStack indestructible = new ItemStack(Items.NETHERITE_SWORD);
        indestructible.set(DataComponents.UNBREAKABLE, new Unbreakable(true));
        // A null result passes, as does any result whose durabilityDelta is zero; only a nonzero
        // delta fails.
        Comparison.Result durability = compareQuietly(player, good, indestructible);
        if (durability != null && durability.durabilityDelta() != 0) {
            failures++;
            LOGGER.error("[selftest] an unbreakable item was reported as losing durability: {}",
                    durability.durabilityDelta());
        }

        // A carved pumpkin goes on the head but must not show up as a durability change.
        Comparison.Result pumpkin = compareQuietly(player, new ItemStack(Items.IRON_HELMET),
                new ItemStack(Items.CARVED_PUMPKIN));
        if (pumpkin != null && pumpkin.durabilityDelta() != 0) {
            failures++;
            LOGGER.error("[selftest] a carved pumpkin was reported as a durability change");
        }

        // None of these is equipment, so nothing may be compared against them.
        for (Item junk : new Item[]{Items.ARROW, Items.TORCH, Items.DIRT, Items.TOTEM_OF_UNDYING}) {
            // The non-equipment stack is passed as the equipped side with a diamond pickaxe as the
            // candidate; any non-null result fails.
            Comparison.Result r = compareQuietly(player, new ItemStack(junk), new ItemStack(Items.DIAMOND_PICKAXE));
            if (r != null) {
                failures++;
                LOGGER.error("[selftest] compared against {}, which is not equipment", junk);
            }
        }

        // Held and used in the hand, but not comparable equipment.
        for (Item inHand : new Item[]{Items.BOW, Items.FISHING_ROD, Items.FLINT_AND_STEEL, Items.BRUSH}) {
            // Checks slotFor directly, with no comparison; any non-null slot fails.
            if (Comparison.slotFor(new ItemStack(inHand)) != null) {
                failures++;
                LOGGER.error("[selftest] {} was treated as comparable held equipment", inHand);
            }
        }

        // The opposite mistake: a shield must stay comparable.
        if (Comparison.slotFor(new ItemStack(Items.SHIELD)) == null) {
            failures++;
            LOGGER.error("[selftest] a shield stopped being comparable at all");
        }

        // An attribute whose modifiers are all hidden from the tooltip must not show up as a row.
        ItemStack hidden = new ItemStack(Items.DIAMOND_CHESTPLATE);
        // The list holds a single ADD_VALUE entry of 99 armour for the chest group, and false is
        // passed as the component's second argument.
        hidden.set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(
                List.of(new ItemAttributeModifiers.Entry(
                        Attributes.ARMOR,
                        new AttributeModifier(ResourceLocation.withDefaultNamespace("gearcompare_test"),
                                99.0, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.CHEST)), false));
        ItemStack unarmoured = new ItemStack(Items.IRON_CHESTPLATE);
        // The iron chestplate gets no modifiers at all, so only the hidden list carries armour; any
        // line that comes back fails the check.
        unarmoured.set(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        Comparison.Result armour = compareQuietly(player, unarmoured, hidden);
        if (armour != null && !armour.lines().isEmpty()) {
            failures++;
            LOGGER.error("[selftest] an attribute surfaced although every modifier for it was marked hidden");
        }

        return failures;
    }

    /**
     * Checks that a gained and a lost enchantment are each reported with the right levels, and
     * that two identically enchanted stacks are not a comparison.
     */
    private static int checkEnchantments(Player player) {
        // Enchantments are read from the player's level registry access, not from a built-in
        // registry.
        HolderLookup.RegistryLookup<Enchantment> lookup =
                player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        List<Holder<Enchantment>> sample = new ArrayList<>();
        // Takes at most the first four elements in the lookup's order; the check needs only one,
        // and the first is the one enchanted below, at level 3.
        lookup.listElements().limit(4).forEach(sample::add);
        if (sample.isEmpty()) {
            LOGGER.warn("[selftest] no enchantments registered, skipping that part");
            return 0;
        }

        ItemStack baseline = new ItemStack(Items.DIAMOND_SWORD);
        ItemStack enchanted = new ItemStack(Items.DIAMOND_SWORD);
        // Starts from EMPTY, so the enchanted sword carries exactly one enchantment.
        ItemEnchantments.Mutable levels = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        levels.set(sample.getFirst(), 3);
        enchanted.set(DataComponents.ENCHANTMENTS, levels.toImmutable());

        int failures = 0;

        Comparison.Result onlyNew = compareQuietly(player, baseline, enchanted);
        // Expects exactly one enchantment row going from level 0 to 3; unlike the checks in
        // checkRules, a null result is a failure here.
        if (onlyNew == null || onlyNew.enchantments().size() != 1
                || onlyNew.enchantments().getFirst().current() != 0
                || onlyNew.enchantments().getFirst().candidate() != 3) {
            failures++;
            LOGGER.error("[selftest] a gained enchantment was not reported correctly");
        }

        // Same two stacks, swapped, so the single row must now go from 3 to 0.
        Comparison.Result onlyLoss = compareQuietly(player, enchanted, baseline);
        if (onlyLoss == null || onlyLoss.enchantments().size() != 1
                || onlyLoss.enchantments().getFirst().current() != 3
                || onlyLoss.enchantments().getFirst().candidate() != 0) {
            failures++;
            LOGGER.error("[selftest] a lost enchantment was not reported correctly");
        }

        Comparison.Result same = compareQuietly(player, enchanted, enchanted.copy());
        if (same != null) {
            failures++;
            LOGGER.error("[selftest] two identically enchanted items were reported as different");
        }

        return failures;
    }

    /**
     * Puts an iron chestplate on, builds a diamond chestplate's tooltip the way the game does,
     * and looks for the mod's header in it. The chestplate worn before is put back afterwards.
     */
    private static boolean tooltipReachesTheGame(Player player) {
        // Saved before anything changes; the finally block puts it back on every return and on any
        // throw.
        ItemStack saved = player.getItemBySlot(EquipmentSlot.CHEST);
        try {
            player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));

            ItemStack hovered = new ItemStack(Items.DIAMOND_CHESTPLATE);
            // Uses the two-argument entry point, which compares against what the player wears now,
            // i.e. the iron chestplate just set.
            Comparison.Result result = Comparison.compare(player, hovered);
            if (result == null) {
                LOGGER.error("[selftest] tooltip hook: iron versus diamond produced no comparison to look for");
                return false;
            }

            // The header is built as a plain string from the translation key and the equipped
            // item's hover name, which is how it is matched below.
            String header = Component.translatable("gearcompare.header", result.equipped().getHoverName()).getString();

            // Builds the tooltip with an EMPTY context and the NORMAL flag, not the advanced one.
            List<Component> lines = hovered.getTooltipLines(
                    Item.TooltipContext.EMPTY, player, TooltipFlag.Default.NORMAL);

            // Needs an exact whole-line match; a header embedded in a longer line does not count.
            boolean found = lines.stream().anyMatch(line -> line.getString().equals(header));
            if (found) {
                LOGGER.info("[selftest] tooltip hook: the game's own tooltip carries our lines");
            } else {
                LOGGER.error("[selftest] tooltip hook: our lines are missing from the game's tooltip. "
                        + "The comparison works but nothing is calling it: {}",
                        lines.stream().map(Component::getString).toList());
            }
            return found;
        } catch (Throwable ex) {
            LOGGER.error("[selftest] tooltip hook: threw while building a tooltip", ex);
            return false;
        } finally {
            player.setItemSlot(EquipmentSlot.CHEST, saved);
        }
    }
}
