// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** Writes a value into a buffer and reads it back. */
public interface StreamCodec<B, V> {
    /**
     * Unlike the game's, this interface does not extend StreamDecoder and StreamEncoder, so a
     * codec cannot be passed where either is expected.
     */
    V decode(B buffer);

    void encode(B buffer, V value);

    @FunctionalInterface
    interface StreamEncoder<O, T> {
        void encode(O buffer, T value);
    }

    @FunctionalInterface
    interface StreamDecoder<I, T> {
        T decode(I buffer);
    }

    static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public V decode(B buffer) {
                return decoder.decode(buffer);
            }

            @Override
            public void encode(B buffer, V value) {
                encoder.encode(buffer, value);
            }
        };
    }

    static <B, V> StreamCodec<B, V> ofMember(BiConsumer<V, B> encoder, StreamDecoder<B, V> decoder) {
        return of((buffer, value) -> encoder.accept(value, buffer), decoder);
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        StreamCodec<B, V> self = this;
        return of((buffer, value) -> self.encode(buffer, from.apply(value)), buffer -> to.apply(self.decode(buffer)));
    }
}
