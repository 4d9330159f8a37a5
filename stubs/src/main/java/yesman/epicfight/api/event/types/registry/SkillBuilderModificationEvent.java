// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.event.types.registry;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

import yesman.epicfight.skill.SkillBuilder;

/** Posted while a skill is built, before the skill is made; listeners may change the builder. */
public class SkillBuilderModificationEvent extends Event {
    private final ResourceLocation registryName;
    private final SkillBuilder<?> builder;

    public SkillBuilderModificationEvent(ResourceLocation registryName, SkillBuilder<?> builder) {
        this.registryName = registryName;
        this.builder = builder;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public SkillBuilder<?> getSkillBuilder() {
        return builder;
    }
}
