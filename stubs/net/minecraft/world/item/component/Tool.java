// Stand-in for the game: the component that makes an item a tool.
package net.minecraft.world.item.component;

public record Tool(float defaultMiningSpeed, int damagePerBlock) {
}
