// Stand-in for the game: the type of one data component, used as its key.
package net.minecraft.core.component;

public interface DataComponentType<T> {
}
