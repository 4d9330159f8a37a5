// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jetbrains.annotations.Nullable;

/** A kind of data an item stack can carry, with how it is saved and synced. */
public class DataComponentType<T> {
    @Nullable
    private final Codec<T> codec;
    @Nullable
    private final StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

    private DataComponentType(@Nullable Codec<T> codec, @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
        this.codec = codec;
        this.streamCodec = streamCodec;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    @Nullable
    public Codec<T> codec() {
        return codec;
    }

    @Nullable
    public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() {
        return streamCodec;
    }

    public static class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        public DataComponentType<T> build() {
            // A missing stream codec stays null here, while the game derives one from the codec
            // and fails when neither is given.
            return new DataComponentType<>(codec, streamCodec);
        }
    }
}
