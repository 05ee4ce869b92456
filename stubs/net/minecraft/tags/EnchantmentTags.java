// Stand-in for the game: the enchantment tags that the mod reads.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantmentTags {
    public static final TagKey<Enchantment> CURSE = new TagKey<>(ResourceLocation.withDefaultNamespace("curse"));

    private EnchantmentTags() {}
}
