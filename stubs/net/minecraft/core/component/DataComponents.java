// Stand-in for the game: the item data components that the mod and the stand-in items use.
package net.minecraft.core.component;

import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    /**
     * Each type is a bare identity key with no codec or registry id, unlike the game's registered
     * types.
     */
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>() {};
    public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>() {};
    public static final DataComponentType<Unbreakable> UNBREAKABLE = new DataComponentType<>() {};
    public static final DataComponentType<Tool> TOOL = new DataComponentType<>() {};
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = new DataComponentType<>() {};
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>() {};

    private DataComponents() {}
}
