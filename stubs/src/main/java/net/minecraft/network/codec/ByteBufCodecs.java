// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    /** A UTF-8 string with a var-int length, refused above the given length. */
    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((buffer, value) -> {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            if (value.length() > maxLength)
                throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
            FriendlyByteBuf.writeVarInt(buffer, bytes.length);
            buffer.writeBytes(bytes);
        }, buffer -> {
            // No byte limit is checked before reading; the game refuses more than three bytes per
            // allowed character first.
            int length = FriendlyByteBuf.readVarInt(buffer);
            String value = buffer.readCharSequence(length, StandardCharsets.UTF_8).toString();
            if (value.length() > maxLength)
                throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
            return value;
        });
    }
}
