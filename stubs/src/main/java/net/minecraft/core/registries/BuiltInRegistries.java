// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

/** The registries whose entries come from code (the game's and the mods'). */
public class BuiltInRegistries {
    /** Every built-in registry, in the order the loader fires RegisterEvent for them. */
    public static final List<Registry<?>> ALL = new ArrayList<>();

    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT);
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
    public static final DefaultedRegistry<Item> ITEM = createDefaulted(Registries.ITEM, "air");
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = create(Registries.PARTICLE_TYPE);
    public static final Registry<Attribute> ATTRIBUTE = create(Registries.ATTRIBUTE);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB);

    private static <T> Registry<T> create(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = new Registry<>(key);
        ALL.add(registry);
        return registry;
    }

    private static <T> DefaultedRegistry<T> createDefaulted(ResourceKey<? extends Registry<T>> key, String defaultId) {
        DefaultedRegistry<T> registry = new DefaultedRegistry<>(key, ResourceLocation.withDefaultNamespace(defaultId));
        ALL.add(registry);
        return registry;
    }
}
