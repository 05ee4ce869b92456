/*
 * Runs a fixed list of gear cases on the logged-in client player, logs what the tooltip decorator
 * adds for each case, and then shuts the client down. run changes the player's real equipment
 * before each case, so every case depends on the slots set or cleared before it and the order of
 * the steps matters. show only collects and logs the lines and keeps no state of its own. run
 * expects client.player to be non-null, which holds when it is queued after login.
 */
package dev.brilemex.gearcompare;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Unbreakable;

import org.slf4j.LoggerFactory;

/**
 * Entry for -Dgearcompare.extras=true: logs the tooltip lines added for a set of cases, then stops the client.
 */
public final class ExtrasProbe {

    private ExtrasProbe() {}

    public static boolean enabled() {
        // Boolean.getBoolean reads the system property and is true only when its value is the text
        // true, ignoring case.
        return Boolean.getBoolean("gearcompare.extras");
    }

    // Logs the lines the tooltip decorator adds for one stack.
    private static void show(String title, Player player, ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        Tooltip.decorate(player, stack, lines);
        StringBuilder out = new StringBuilder("[extras] ").append(title).append(" => ");
        // An empty result still produces one log line, marked as nothing added.
        if (lines.isEmpty()) {
            out.append("(nothing added)");
        }
        for (Component c : lines) {
            // Each tooltip line is flattened to plain text and joined with a bar separator.
            out.append(" | ").append(c.getString());
        }
        LoggerFactory.getLogger("gearcompare").info(out.toString());
    }

    public static void run(Minecraft client) {
        Player p = client.player;
        // Starts from a known state: an iron sword in the main hand and an empty off hand.
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        p.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);

        // Shield with the off hand empty.
        show(
            "shield, off hand empty, iron sword in main hand",
            p,
            new ItemStack(Items.SHIELD));

        // Shield against a damaged shield in the off hand.
        ItemStack worn = new ItemStack(Items.SHIELD);
        // Damage makes the two shields differ in components, so they are not an identical pair.
        worn.setDamageValue(200);
        p.setItemSlot(EquipmentSlot.OFFHAND, worn);
        show(
            "new shield vs damaged shield in off hand",
            p,
            new ItemStack(Items.SHIELD));

        // Clears the off hand so later cases start without a shield.
        p.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);

        // Does it stop at "same ITEM", or does it compare components?
        ItemStack damaged = new ItemStack(Items.DIAMOND_SWORD);
        // The held sword and the new candidate are the same item type but differ in damage.
        damaged.setDamageValue(1000);
        p.setItemSlot(EquipmentSlot.MAINHAND, damaged);
        show(
            "new diamond sword vs worn diamond sword (1000 used)",
            p,
            new ItemStack(Items.DIAMOND_SWORD));

        // The other direction.
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
        // Reuses the damaged stack as the candidate; the previous case left it unchanged.
        show(
            "worn diamond sword (1000 used) vs new diamond sword in hand",
            p,
            damaged);

        // Unbreakable candidate against a breakable one.
        ItemStack unbreakable = new ItemStack(Items.NETHERITE_SWORD);
        // Adds the unbreakable component with its tooltip flag set.
        unbreakable.set(DataComponents.UNBREAKABLE, new Unbreakable(true));
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        show(
            "unbreakable netherite sword vs iron sword",
            p,
            unbreakable);

        // Head slot: carved pumpkin against a worn helmet.
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        show(
            "carved pumpkin vs iron helmet",
            p,
            new ItemStack(Items.CARVED_PUMPKIN));

        // Clears the head slot so the helmet does not carry over into later cases.
        p.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);

        // ranged
        p.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_SWORD));
        show(
            "bow vs iron sword in hand",
            p,
            new ItemStack(Items.BOW));
        show(
            "fishing rod vs iron sword in hand",
            p,
            new ItemStack(Items.FISHING_ROD));

        // Attribute modifiers with showInTooltip set to false.
        ItemStack hidden = new ItemStack(Items.DIAMOND_CHESTPLATE);
        // Replaces the chestplate's modifier list with a single +20 armour entry for the chest
        // group, marked not to show in the tooltip.
        hidden.set(
            DataComponents.ATTRIBUTE_MODIFIERS,
            new ItemAttributeModifiers(
                List.of(
                    new ItemAttributeModifiers.Entry(
                        Attributes.ARMOR,
                        new AttributeModifier(
                            ResourceLocation.withDefaultNamespace("probe"),
                            20,
                            AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.CHEST)),
                false));
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        show(
            "chestplate with hidden attribute list vs iron chestplate",
            p,
            hidden);
        // The same iron chestplate is worn and an unmodified diamond chestplate is the candidate,
        // to set beside the hidden-list case.
        show("diamond chestplate vs iron chestplate (control line)", p, new ItemStack(Items.DIAMOND_CHESTPLATE));
        p.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        // The chest slot is now empty.
        show(
            "diamond chestplate, nothing worn on chest",
            p,
            new ItemStack(Items.DIAMOND_CHESTPLATE));

        LoggerFactory.getLogger("gearcompare").info("[extras] DONE");
        // Stops the client once every case is logged, so the run ends on its own.
        client.stop();
    }
}
