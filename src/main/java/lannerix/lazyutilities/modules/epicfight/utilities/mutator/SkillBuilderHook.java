/*
 * Collects callbacks that adjust a skill's builder and runs them whenever fire is handed a builder
 * with its registry key. Every registration path feeds the same static list, so callbacks run in
 * the order they were added, and fire only reaches callbacks registered before it is called. The
 * targeted variants wrap the caller's consumer in a filter that compares the key with the holder's
 * id, and in the typed case also checks the builder's class, so each consumer only sees builders
 * it asked for.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.mutator;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;

public class SkillBuilderHook {

    /**
     * Shared static list with no synchronisation; nothing here removes entries, so a callback
     * stays for the life of the class once added.
     */
    private static final List<BiConsumer<ResourceLocation, SkillBuilder<?>>> REGISTRARS = new ArrayList<>();

    private SkillBuilderHook() {}

    /** Generic assignor */
    private static void assigner(BiConsumer<ResourceLocation, SkillBuilder<?>> fn) {
        REGISTRARS.add(fn);
    }

    /** Fire all assignors */
    public static void fire(ResourceLocation key, SkillBuilder<?> builder) {
        for (var fn : REGISTRARS) {
            // Each callback is isolated: a throw is logged with the key and the loop moves on, so
            // one failing callback does not stop the rest.
            try {
                fn.accept(key, builder);
            } catch (Throwable t) {
                LZEpicFightMod.LOGGER.error("[Skill Builder Bridge] Failed to process builder for: {}", key, t);
            }
        }
    }

    /** Register for a specific DeferredHolder<Skill> (type-safe T) */
    public static <T extends Skill> void register(
        DeferredHolder<Skill, T> skill,
        Consumer<SkillBuilder<?>> fn
    ) {
        assigner((skillKey, builder) -> {
            // Null key or builder makes this filter a no-op instead of failing the equality check
            // below.
            if (skillKey == null || builder == null) return;
            // The holder's id is read each time the filter runs, and only an exact key match
            // passes the builder on.
            if (skillKey.equals(skill.getId())) {
                fn.accept(builder);
            }
        });
    }

    /** Register a global assignor (ResourceLocation + SkillBuilder) */
    public static void registerAssignor(BiConsumer<ResourceLocation, SkillBuilder<?>> fn) {
        assigner(fn);
    }

    /** Register for a specific skill AND a specific builder type (auto-checks instanceof) */
    public static <T extends Skill, B extends SkillBuilder<?>> void registerTyped(
        DeferredHolder<Skill, T> skill,
        Class<B> builderType,
        Consumer<B> fn
    ) {
        assigner((skillKey, builder) -> {
            if (skillKey == null || builder == null) return;
            // Both conditions must hold; a matching key with a builder of another class is skipped
            // silently, which is why the cast below cannot fail.
            if (skillKey.equals(skill.getId()) && builderType.isInstance(builder)) {
                fn.accept(builderType.cast(builder));
            }
        });
    }
}
