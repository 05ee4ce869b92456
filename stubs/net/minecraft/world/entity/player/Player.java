// Stand-in for the game: a player with equipment, base attributes, a world and a position.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    private final Inventory inventory = new Inventory();
    /**
     * Slot items live in their own map, so the main hand does not follow Inventory.selected; in
     * the game the hands and armour are read from the inventory.
     */
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final AttributeMap attributes = new AttributeMap(Map.of(
            Attributes.ATTACK_DAMAGE, 1.0, Attributes.ATTACK_SPEED, 4.0, Attributes.ARMOR, 0.0,
            Attributes.ARMOR_TOUGHNESS, 0.0, Attributes.KNOCKBACK_RESISTANCE, 0.0, Attributes.GRAVITY, 0.08,
            Attributes.SCALE, 1.0, Attributes.BURNING_TIME, 1.0, Attributes.FALL_DAMAGE_MULTIPLIER, 1.0));
    private final Level level;
    private double x;
    private double y;
    private double z;

    public Player(Level level) {
        this.level = level;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public AttributeMap getAttributes() {
        return attributes;
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return attributes.getBaseValue(attribute);
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
