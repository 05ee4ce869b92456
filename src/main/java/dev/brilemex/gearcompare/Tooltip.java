/*
 * Appends a comparison block to a list of tooltip lines. decorate drops missing or empty input,
 * asks Comparison.compare for a result and hands any result to append, which writes a blank line,
 * a header naming the equipped item, one line per stat, one per enchantment change and a
 * durability line. Every number passes through signed and number, which share one DecimalFormat,
 * and the static counter caps how many failures are logged.
 */
package dev.brilemex.gearcompare;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Decorates a tooltip with the comparison block.
 */
public final class Tooltip {

    private static final Logger LOGGER = LoggerFactory.getLogger("gearcompare");

    // Only the first few failures are logged.
    private static int complaints = 0;

    /**
     * Appends the comparison for {@code stack} onto {@code lines}, if there
     * is one.  Failures are caught and logged, not rethrown.
     */
    public static void decorate(Player player, ItemStack stack, List<Component> lines) {
        // A null player, a null stack or an empty stack returns before lines is touched.
        if (player == null || stack == null || stack.isEmpty()) {
            return;
        }
        try {
            Comparison.Result result = Comparison.compare(player, stack);
            if (result != null) {
                append(lines, result);
            }
        } catch (Throwable failure) {
            // The post-increment logs only the failures seen while the counter is 0, 1 or 2. A
            // throw from inside append can leave lines partly extended.
            if (complaints++ < 3) LOGGER.warn("gear comparison skipped for {}", stack.getItem(), failure);
        }
    }

    private static void append(List<Component> lines, Comparison.Result result) {
        lines.add(Component.empty());
        lines.add(Component.translatable("gearcompare.header", result.equipped().getHoverName())
            .withStyle(ChatFormatting.GRAY));

        // Each stat line has three parts: the delta coloured by the line, the label in gray and
        // the current and candidate values in dark gray, such as " +1.5 Armor (4 → 5.5)".
        for (Comparison.Line line : result.lines()) {
            lines.add(Component.literal(" ")
                .append(Component.literal(signed(line.shownDelta())).withStyle(line.colour()))
                .append(Component.literal(" ").append(line.label()).withStyle(ChatFormatting.GRAY))
                .append(Component.literal(" (" + number(line.shownCurrent()) + " \u2192 "
                    + number(line.shownCandidate()) + ")").withStyle(ChatFormatting.DARK_GRAY)));
        }

        for (Comparison.EnchantChange change : result.enchantments()) {
            lines.add(enchantLine(change));
        }

        // A zero durability change adds no line.
        int durability = result.durabilityDelta();
        if (durability != 0) {
            lines.add(Component.literal(" ")
                .append(Component.literal(signed(durability)).withStyle(Comparison.colourForCount(durability)))
                .append(Component.translatable("gearcompare.durability").withStyle(ChatFormatting.GRAY)));
        }
    }

    private static Component enchantLine(Comparison.EnchantChange change) {
        boolean good = change.beneficial();
        ChatFormatting colour = good ? ChatFormatting.GREEN : ChatFormatting.RED;
        // Equal levels also get the minus sign, and the colour comes from beneficial, not from the
        // sign.
        String mark = change.candidate() > change.current() ? "+" : "\u2212";
        Component body;
        // A zero candidate level shows the current enchantment, a zero current level shows the
        // candidate, and otherwise the candidate is shown followed by the old level.
        if (change.candidate() == 0) {
            body = change.named(change.current());
        } else if (change.current() == 0) {
            body = change.named(change.candidate());
        } else {
            body = Component.empty()
                .append(change.named(change.candidate()))
                .append(Component.translatable("gearcompare.enchant.was", change.levelOnly(change.current())));
        }
        return Component.literal(" ").append(Component.literal(mark).withStyle(colour))
            .append(Component.literal(" ").append(body).withStyle(ChatFormatting.GRAY));
    }

    /**
     * For example, -1.5 gives "−1.5" and 2 gives "+2".
     */
    private static String signed(double value) {
        return (value > 0 ? "+" : "\u2212") + number(Math.abs(value));
    }

    // #.## shows at most two decimal places and drops trailing zeros.
    private static final DecimalFormat NUMBER =
        new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * Locale.ROOT keeps the dot as separator, so 3.456 gives "3.46" and 2.50 gives "2.5".
     */
    private static String number(double value) {
        return NUMBER.format(value);
    }

    private Tooltip() {
    }
}
