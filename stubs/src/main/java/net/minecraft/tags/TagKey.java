// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A named set of entries of one registry, filled from data/&lt;ns&gt;/tags/&lt;registry&gt;/&lt;name&gt;.json. */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /**
     * Not interned here, unlike Minecraft's TagKey.create.
     */
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }
}
