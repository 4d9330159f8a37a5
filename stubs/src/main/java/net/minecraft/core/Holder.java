// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.core;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A reference to a registry value, or a value held directly. */
public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    default boolean is(ResourceKey<T> key) {
        return unwrapKey().map(key::equals).orElse(false);
    }

    default boolean is(ResourceLocation location) {
        return unwrapKey().map(k -> k.location().equals(location)).orElse(false);
    }

    default boolean is(Holder<T> other) {
        return other.value() == value() || (unwrapKey().isPresent() && unwrapKey().equals(other.unwrapKey()));
    }

    default boolean is(TagKey<T> tag) {
        return false;
    }

    default Stream<TagKey<T>> tags() {
        return Stream.empty();
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.empty();
        }
    }

    /** A registry entry: its key, and its value once bound. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;
        private Set<TagKey<T>> tags = Set.of();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() {
            return key;
        }

        @Override
        public T value() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            return value;
        }

        public boolean isBound() {
            return value != null;
        }

        /** The registry sets the tags this entry is in when it loads the tags. */
        public void bindTags(Collection<TagKey<T>> tags) {
            this.tags = Set.copyOf(tags);
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public Stream<TagKey<T>> tags() {
            return tags.stream();
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Reference<?> r && r.key.equals(key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
