// Stand-in for the game: an enchantment with its name and maximum level.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public record Enchantment(Component description, int maxLevel) {
    /** The name, then the level, unless both the level and the maximum level are 1. */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        MutableComponent name = Component.empty().append(enchantment.value().description());
        if (level != 1 || enchantment.value().maxLevel() != 1) {
            name.append(Component.literal(" ")).append(Component.translatable("enchantment.level." + level));
        }
        return name;
    }
}
