// Stand-in for the game: the component that keeps an item from wearing out.
package net.minecraft.world.item.component;

public record Unbreakable(boolean showInTooltip) {
}
