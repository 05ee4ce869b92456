// Stand-in for the game: a registry of values by id, iterated in registration order.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** Null when nothing is registered under the id. */
    T get(ResourceLocation id);
}
