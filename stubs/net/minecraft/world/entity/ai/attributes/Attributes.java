// Stand-in for the game: the attributes that the mod and the stand-in items use, with their English names.
package net.minecraft.world.entity.ai.attributes;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = register("armor", "Armor", 0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("armor_toughness", "Armor Toughness", 0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", "Attack Damage", 2);
    public static final Holder<Attribute> ATTACK_SPEED = register("attack_speed", "Attack Speed", 4);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE =
            register("knockback_resistance", "Knockback Resistance", 0);
    public static final Holder<Attribute> GRAVITY = register("gravity", "Gravity", 0.08);
    public static final Holder<Attribute> SCALE = register("scale", "Scale", 1);
    public static final Holder<Attribute> BURNING_TIME = register("burning_time", "Burning Time", 1);
    public static final Holder<Attribute> FALL_DAMAGE_MULTIPLIER =
            register("fall_damage_multiplier", "Fall Damage Multiplier", 1);

    private Attributes() {}

    /**
     * Each holder sits outside any registry and has no tags, and its English name goes straight
     * into Language; the game registers attributes and loads their names from lang files.
     */
    private static Holder<Attribute> register(String id, String english, double defaultValue) {
        String key = "attribute.name.generic." + id;
        Language.register(key, english);
        return new Holder.Reference<>(ResourceLocation.withDefaultNamespace("generic." + id),
                new Attribute(key, defaultValue), Set.of());
    }
}
