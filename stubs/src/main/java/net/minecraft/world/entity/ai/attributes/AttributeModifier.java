// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

/** A change to an attribute's value, known by its id. */
public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public boolean is(ResourceLocation id) {
        return this.id.equals(id);
    }

    public enum Operation {
        ADD_VALUE,
        ADD_MULTIPLIED_BASE,
        ADD_MULTIPLIED_TOTAL
    }
}
