// Stand-in for the game: the built-in registries that the mod reads.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<Item> ITEM = Items.REGISTRY;

    private BuiltInRegistries() {}
}
