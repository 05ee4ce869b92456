// Stand-in for the game: the items of the stand-in registry, with the game's 1.21.1 values and English names.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;

public final class Items {
    public static final MappedRegistry<Item> REGISTRY = new MappedRegistry<>();

    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(hand(5, -2.4, 250).component(DataComponents.TOOL, new Tool(1, 2))));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new SwordItem(hand(6, -2.4, 1561).component(DataComponents.TOOL, new Tool(1, 2))));
    public static final Item NETHERITE_SWORD = register("netherite_sword", new SwordItem(hand(7, -2.4, 2031).component(DataComponents.TOOL, new Tool(1, 2))));
    /**
     * A plain Item here; the game uses a PickaxeItem, and the bow, rod, flint and steel and brush
     * below have their own classes there.
     */
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item(hand(4, -2.8, 1561).component(DataComponents.TOOL, new Tool(1, 1))));
    public static final Item TRIDENT = register("trident", new TridentItem(hand(8, -2.9, 250)));
    public static final Item MACE = register("mace", new MaceItem(hand(5, -3.4, 500)));
    public static final Item SHIELD = register("shield", new ShieldItem(new Item.Properties().durability(336)));
    public static final Item BOW = register("bow", new Item(new Item.Properties().durability(384)));
    public static final Item FISHING_ROD = register("fishing_rod", new Item(new Item.Properties().durability(64)));
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", new Item(new Item.Properties().durability(64)));
    public static final Item BRUSH = register("brush", new Item(new Item.Properties().durability(64)));
    public static final Item CARVED_PUMPKIN = register("carved_pumpkin", new HeadItem());
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", armour(EquipmentSlot.CHEST, 3, 0, 0, 80));
    public static final Item IRON_HELMET = register("iron_helmet", armour(EquipmentSlot.HEAD, 2, 0, 0, 165));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", armour(EquipmentSlot.CHEST, 6, 0, 0, 240));
    public static final Item IRON_LEGGINGS = register("iron_leggings", armour(EquipmentSlot.LEGS, 5, 0, 0, 225));
    public static final Item IRON_BOOTS = register("iron_boots", armour(EquipmentSlot.FEET, 2, 0, 0, 195));
    public static final Item GOLDEN_BOOTS = register("golden_boots", armour(EquipmentSlot.FEET, 1, 0, 0, 91));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", armour(EquipmentSlot.CHEST, 8, 2, 0, 528));
    public static final Item NETHERITE_HELMET = register("netherite_helmet", armour(EquipmentSlot.HEAD, 3, 3, 0.1, 407));
    public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", armour(EquipmentSlot.CHEST, 8, 3, 0.1, 592));
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item TORCH = register("torch", new Item(new Item.Properties()));
    public static final Item DIRT = register("dirt", new Item(new Item.Properties()));
    public static final Item GLASS = register("glass", new Item(new Item.Properties()));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(new Item.Properties()));

    private Items() {}

    private static Item register(String id, Item item) {
        item.id = id;
        // Names are built from the id, as flint_and_steel gives Flint and Steel, where the game
        // reads its lang file.
        Language.register(item.getDescriptionId(), Arrays.stream(id.split("_"))
                .map(word -> word.equals("of") || word.equals("and") ? word
                        : Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" ")));
        return REGISTRY.register(ResourceLocation.withDefaultNamespace(id), item);
    }

    private static ItemAttributeModifiers.Entry entry(Holder<Attribute> attribute, double amount, EquipmentSlotGroup group) {
        // Every entry gets the id minecraft:base, while the game uses base_attack_damage,
        // base_attack_speed and a per-slot armor id, so ids here do not tell entries apart.
        return new ItemAttributeModifiers.Entry(attribute, new AttributeModifier(ResourceLocation.withDefaultNamespace("base"),
                amount, AttributeModifier.Operation.ADD_VALUE), group);
    }

    private static Item.Properties hand(double damage, double speed, int durability) {
        return new Item.Properties().durability(durability).attributes(new ItemAttributeModifiers(List.of(
                entry(Attributes.ATTACK_DAMAGE, damage, EquipmentSlotGroup.MAINHAND),
                entry(Attributes.ATTACK_SPEED, speed, EquipmentSlotGroup.MAINHAND)), true));
    }

    private static Item armour(EquipmentSlot slot, double armor, double toughness, double knockback, int durability) {
        EquipmentSlotGroup group = EquipmentSlotGroup.valueOf(slot.name());
        List<ItemAttributeModifiers.Entry> entries = new ArrayList<>(List.of(
                entry(Attributes.ARMOR, armor, group), entry(Attributes.ARMOR_TOUGHNESS, toughness, group)));
        if (knockback > 0) {
            entries.add(entry(Attributes.KNOCKBACK_RESISTANCE, knockback, group));
        }
        return new ArmorItem(slot, new Item.Properties().durability(durability)
                .attributes(new ItemAttributeModifiers(entries, true)));
    }

    /** A block worn on the head, such as the carved pumpkin. */
    private static final class HeadItem extends Item implements Equipable {
        /**
         * The game has no such item class: the pumpkin is a block item whose block is equipable,
         * which Equipable.get also checks.
         */
        HeadItem() {
            super(new Properties());
        }

        @Override
        public EquipmentSlot getEquipmentSlot() {
            return EquipmentSlot.HEAD;
        }
    }
}
