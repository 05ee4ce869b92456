// Stand-in for the game: an entity's attributes with their base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, Double> baseValues;

    public AttributeMap(Map<Holder<Attribute>, Double> baseValues) {
        this.baseValues = baseValues;
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return baseValues.containsKey(attribute);
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        // Unlisted attributes throw on unboxing; the game falls back to entity-type defaults.
        return baseValues.get(attribute);
    }
}
