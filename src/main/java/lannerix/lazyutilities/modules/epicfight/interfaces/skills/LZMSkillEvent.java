package lannerix.lazyutilities.modules.epicfight.interfaces.skills;

import net.minecraft.resources.ResourceLocation;

/**
 * Defines a blueprint for custom skill events within the Lazy Utilities
 * Epic Fight module, allowing skill-related logic to be tied to specific events.
 *
 * <p>Implementations of this interface are expected to provide information
 * about the associated skill and its caller, and can optionally override
 * the {@code isSameSkill()} method to customize matching logic.</p>
 */
public interface LZMSkillEvent {

    /**
     * Gets the identifier of the caller associated with this skill event.
     * Typically used to scope the event to a specific source or system.
     *
     * @return A string that identifies the caller.
     */
    String putCaller();

    /**
     * Gets the resource location of the skill that should trigger this event.
     * This is used to link the event to a specific skill implementation.
     *
     * @return A {@link ResourceLocation} representing the skill identifier.
     */
    ResourceLocation putSkill();

    /**
     * Determines whether the given skill and caller match the event's definition.
     * This can be overridden by implementing classes for more specific behavior.
     *
     * @param skillCaller The caller string to compare.
     * @param skillRegistry The skill resource location to compare.
     * @return {@code true} if the given values match the event definition; {@code false} otherwise.
     */
    default boolean isSameSkill(String skillCaller, ResourceLocation skillRegistry) {
        // The equals call is on the stored values, so putCaller() and putSkill() must not return
        // null; null arguments give false instead.
        boolean isSameCaller = putCaller().equals(skillCaller);
        boolean isSameSkill = putSkill().equals(skillRegistry);
        // Both the caller and the skill identifier must match; matching only one of them returns
        // false.
        return isSameSkill && isSameCaller;
    }
}
