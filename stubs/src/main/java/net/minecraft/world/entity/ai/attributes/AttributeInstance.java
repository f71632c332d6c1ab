// Stands in for Minecraft 1.20.1's AttributeInstance: a base value and its modifiers, by UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    /**
     * Replaces a modifier with the same UUID; Minecraft throws IllegalArgumentException.
     */
    public void m_22125_(AttributeModifier modifier) {
        modifiers.put(modifier.id, modifier);
    }

    public void m_22118_(AttributeModifier modifier) {
        modifiers.put(modifier.id, modifier);
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public double m_22115_() {
        return baseValue;
    }

    // (base + additions) x (1 + base multipliers) x each (1 + total multiplier)
    public double m_22135_() {
        double sum = baseValue;
        double baseFactor = 1;
        double totalFactor = 1;
        for (AttributeModifier modifier : modifiers.values()) {
            switch (modifier.operation) {
                case ADDITION -> sum += modifier.amount;
                case MULTIPLY_BASE -> baseFactor += modifier.amount;
                case MULTIPLY_TOTAL -> totalFactor *= 1 + modifier.amount;
            }
        }
        // Unclamped, unlike Minecraft, which limits the result to the attribute's range.
        return sum * baseFactor * totalFactor;
    }
}
