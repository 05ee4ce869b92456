// Stand-in for the game: the client's world, down to its enchantment registry with English names.
package net.minecraft.world.level;

import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.item.enchantment.Enchantment;

public class Level {
    /**
     * Six fixed enchantments, where the game loads many more from its data packs.
     */
    private final List<Holder.Reference<Enchantment>> enchantments = List.of(
            enchantment("sharpness", "Sharpness", 5, false),
            enchantment("protection", "Protection", 4, false),
            enchantment("feather_falling", "Feather Falling", 4, false),
            enchantment("unbreaking", "Unbreaking", 3, false),
            enchantment("binding_curse", "Curse of Binding", 1, true),
            enchantment("vanishing_curse", "Curse of Vanishing", 1, true));

    private static Holder.Reference<Enchantment> enchantment(String id, String english, int maxLevel, boolean curse) {
        String key = "enchantment.minecraft." + id;
        Language.register(key, english);
        return new Holder.Reference<>(ResourceLocation.withDefaultNamespace(id),
                new Enchantment(Component.translatable(key), maxLevel), curse ? Set.of(EnchantmentTags.CURSE) : Set.of());
    }

    public RegistryAccess registryAccess() {
        return new RegistryAccess() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
                // Any key but enchantments throws in this stub, while a game world also serves its
                // other registries.
                if (!key.equals(Registries.ENCHANTMENT)) {
                    throw new IllegalStateException("Missing registry: " + key);
                }
                return () -> (Stream<Holder.Reference<T>>) (Stream<?>) enchantments.stream();
            }
        };
    }
}
