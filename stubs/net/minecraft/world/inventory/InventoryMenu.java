// Stand-in for the game: the player's inventory menu, its 46 slots where the game puts them.
package net.minecraft.world.inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu() {
        slots.add(new Slot(154, 28));
        for (int i = 0; i < 4; i++) {
            slots.add(new Slot(98 + i % 2 * 18, 18 + i / 2 * 18));
        }
        for (int i = 0; i < 4; i++) {
            slots.add(new Slot(8, 8 + i * 18));
        }
        for (int i = 0; i < 27; i++) {
            slots.add(new Slot(8 + i % 9 * 18, 84 + i / 9 * 18));
        }
        for (int i = 0; i < 9; i++) {
            slots.add(new Slot(8 + i * 18, 142));
        }
        slots.add(new Slot(77, 62));
    }
}
