// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.skill;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.api.event.types.registry.SkillBuilderModificationEvent;

/**
 * The settings of a skill and how to make it. {@link #build} names it, posts a
 * {@link SkillBuilderModificationEvent} on {@code NeoForge.EVENT_BUS} so that listeners can
 * change the builder, and makes the skill, e.g.
 * {@code SKILLS.register("name", SkillBuilder.create(MySkill::new).setCategory(SkillCategories.PASSIVE)::build)}.
 */
public class SkillBuilder<B extends SkillBuilder<B>> {
    private final Function<B, ? extends Skill> constructor;
    @Nullable
    private ResourceLocation registryName;
    private SkillCategories category;

    public SkillBuilder(Function<B, ? extends Skill> constructor) {
        this.constructor = constructor;
    }

    public static SkillBuilder<?> create(Function<SkillBuilder<?>, ? extends Skill> constructor) {
        return new Plain(constructor);
    }

    @SuppressWarnings("unchecked")
    protected B self() {
        return (B) this;
    }

    public B setCategory(SkillCategories category) {
        this.category = category;
        return self();
    }

    public SkillCategories getCategory() {
        return category;
    }

    @Nullable
    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public Skill build(ResourceLocation key) {
        this.registryName = key;
        NeoForge.EVENT_BUS.post(new SkillBuilderModificationEvent(key, this));
        return constructor.apply(self());
    }

    private static final class Plain extends SkillBuilder<Plain> {
        Plain(Function<SkillBuilder<?>, ? extends Skill> constructor) {
            super(constructor::apply);
        }
    }
}
