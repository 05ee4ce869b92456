// Stand-in for the game: the kind of registry that holds the items.
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
