// Stand-in for the game: an item with its default data components, built from Properties.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class Item {
    private final Map<DataComponentType<?>, Object> components;
    /** Set when Items registers the item. */
    String id;

    public Item(Properties properties) {
        this.components = Map.copyOf(properties.components);
    }

    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    public String getDescriptionId() {
        return "item.minecraft." + id;
    }

    @Override
    public String toString() {
        return id;
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        /**
         * Only two defaults are seeded; the game's items also start with stack size, rarity, lore
         * and repair cost.
         */
        private final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(
                DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY,
                DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        /**
         * Unlike the game, this sets no maximum stack size of 1.
         */
        public Properties durability(int maxDamage) {
            return component(DataComponents.MAX_DAMAGE, maxDamage).component(DataComponents.DAMAGE, 0);
        }

        public Properties attributes(ItemAttributeModifiers modifiers) {
            return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
        }
    }
}
