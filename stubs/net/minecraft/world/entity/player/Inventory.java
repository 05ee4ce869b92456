// Stand-in for the game: the player's inventory, down to its selected hotbar slot.
package net.minecraft.world.entity.player;

public class Inventory {
    public int selected;
}
