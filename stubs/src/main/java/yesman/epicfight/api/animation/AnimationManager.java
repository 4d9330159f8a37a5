// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.animation;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

/** The registered animations, each behind an accessor with its id. */
public class AnimationManager {
    private static final Map<ResourceLocation, AnimationAccessor<?>> ANIMATIONS = new LinkedHashMap<>();

    /** What an animator plays when nothing else is playing. */
    public static final AnimationAccessor<StaticAnimation> EMPTY_ANIMATION =
            register(ResourceLocation.fromNamespaceAndPath("epicfight", "empty"), new StaticAnimation(0.0F, false));

    public static synchronized <A extends DynamicAnimation> AnimationAccessor<A> register(ResourceLocation id, A animation) {
        if (ANIMATIONS.containsKey(id)) throw new IllegalStateException("Duplicate animation " + id);
        AnimationAccessor<A> accessor = new AnimationAccessor<>(id, ANIMATIONS.size());
        accessor.animation = animation;
        ANIMATIONS.put(id, accessor);
        return accessor;
    }

    /** The handle to a registered animation. */
    public static class AnimationAccessor<A extends DynamicAnimation> implements AssetAccessor<A> {
        private final ResourceLocation registryName;
        private final int id;
        private A animation;

        private AnimationAccessor(ResourceLocation registryName, int id) {
            this.registryName = registryName;
            this.id = id;
        }

        @Override
        public A get() {
            return animation;
        }

        @Override
        public ResourceLocation registryName() {
            return registryName;
        }

        public int id() {
            return id;
        }

        @Override
        public String toString() {
            return registryName.toString();
        }
    }

    /** Hands each mod a builder for its animations. */
    public static class AnimationRegistryEvent extends Event {
        public void newBuilder(String modid, Consumer<AnimationBuilder> task) {
            task.accept(new AnimationBuilder(modid));
        }
    }

    /** Registers animations under one mod's namespace. */
    public static class AnimationBuilder {
        private final String modid;

        public AnimationBuilder(String modid) {
            this.modid = modid;
        }
    }
}
