// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.skill;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.registry.EpicFightRegistries;

/**
 * A skill, built by a {@link SkillBuilder} and registered in {@link EpicFightRegistries#SKILL}.
 * A player uses it once it is set in a {@link SkillContainer}; the container calls
 * {@link #onInitiate}, {@link #updateContainer} every tick, and {@link #onRemoved}.
 */
public class Skill {
    @Nullable
    private final ResourceLocation registryName;
    private final SkillCategories category;

    public Skill(SkillBuilder<?> builder) {
        this.registryName = builder.getRegistryName();
        this.category = builder.getCategory();
    }

    /** The id it was built with, else the one it is registered under. */
    @Nullable
    public ResourceLocation getRegistryName() {
        return registryName != null ? registryName : EpicFightRegistries.SKILL.getKey(this);
    }

    public SkillCategories getCategory() {
        return category;
    }

    /** {@code skill.<namespace>.<path>}. */
    public String getTranslationKey() {
        ResourceLocation id = getRegistryName();
        return id == null ? "skill.unregistered" : "skill." + id.getNamespace() + "." + id.getPath();
    }

    public void onInitiate(SkillContainer container) {
    }

    public void onRemoved(SkillContainer container) {
    }

    public void updateContainer(SkillContainer container) {
    }

    @Override
    public String toString() {
        ResourceLocation id = getRegistryName();
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
