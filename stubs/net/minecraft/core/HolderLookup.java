// Stand-in for the game: the entries of one registry, in registration order.
package net.minecraft.core;

import java.util.stream.Stream;

public interface HolderLookup<T> {
    Stream<Holder.Reference<T>> listElements();

    interface RegistryLookup<T> extends HolderLookup<T> {
    }
}
