// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import org.jetbrains.annotations.Nullable;

/**
 * A named set of values with ids. Entries are added while the registry is open; the game freezes
 * it once loading is done.
 */
public class Registry<T> implements Iterable<T> {
    public static final ResourceLocation ROOT_REGISTRY_NAME = ResourceLocation.withDefaultNamespace("root");

    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();
    private boolean frozen;

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * The new holder is returned here, whereas the game's register returns the value itself and
     * its registerForHolder returns the holder.
     */
    public static <T> Holder.Reference<T> register(Registry<? super T> registry, ResourceLocation location, T value) {
        @SuppressWarnings("unchecked")
        Registry<T> typed = (Registry<T>) registry;
        return typed.add(location, value);
    }

    public Holder.Reference<T> add(ResourceLocation location, T value) {
        if (frozen) throw new IllegalStateException("Registry is already frozen (trying to add key " + location + ") in " + key.location());
        if (byLocation.containsKey(location)) throw new IllegalStateException("Adding duplicate key '" + location + "' to registry " + key.location());
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, location), value);
        byLocation.put(location, holder);
        byValue.put(value, holder);
        return holder;
    }

    /**
     * Freezing only sets the flag here, whereas the game's freeze also checks for entries left
     * unbound and throws if any remain.
     */
    public void freeze() {
        frozen = true;
    }

    @Nullable
    public T get(@Nullable ResourceLocation location) {
        Holder.Reference<T> holder = location == null ? null : byLocation.get(location);
        return holder == null ? null : holder.value();
    }

    @Nullable
    public T get(@Nullable ResourceKey<T> key) {
        return key == null ? null : get(key.location());
    }

    @Nullable
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    public boolean containsKey(ResourceLocation location) {
        return byLocation.containsKey(location);
    }

    public Set<ResourceLocation> keySet() {
        return java.util.Collections.unmodifiableSet(byLocation.keySet());
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(byLocation.get(key.location()));
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation location) {
        return Optional.ofNullable(byLocation.get(location));
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key));
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    /** Puts each entry into the tags that list it (tags naming unknown entries skip them). */
    public void bindTags(Map<TagKey<T>, List<ResourceLocation>> tags) {
        Map<ResourceLocation, List<TagKey<T>>> byEntry = new LinkedHashMap<>();
        tags.forEach((tag, entries) -> entries.forEach(id -> byEntry.computeIfAbsent(id, k -> new java.util.ArrayList<>()).add(tag)));
        byLocation.forEach((id, holder) -> holder.bindTags(byEntry.getOrDefault(id, List.of())));
    }

    public Stream<Holder.Reference<T>> holders() {
        return byLocation.values().stream();
    }

    public Stream<T> stream() {
        return byLocation.values().stream().map(Holder.Reference::value);
    }

    public int size() {
        return byLocation.size();
    }

    @Override
    public java.util.Iterator<T> iterator() {
        return stream().iterator();
    }
}
