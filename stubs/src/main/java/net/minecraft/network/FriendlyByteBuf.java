// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.network;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * A heap buffer with the game's encodings (var-ints, strings, enums, ids, NBT, JSON). Built from a
 * source buffer, it starts with a copy of the source's readable bytes.
 */
public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        // The game's buffer wraps the source; this one copies its readable bytes, so reads and
        // writes here never reach the source.
        super(UnpooledByteBufAllocator.DEFAULT, Math.max(256, source.readableBytes()), Integer.MAX_VALUE);
        writeBytes(source, source.readerIndex(), source.readableBytes());
    }

    public static void writeVarInt(ByteBuf buffer, int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
    }

    public static int readVarInt(ByteBuf buffer) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buffer.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public FriendlyByteBuf writeVarInt(int value) {
        writeVarInt(this, value);
        return this;
    }

    public int readVarInt() {
        return readVarInt(this);
    }

    /**
     * Unlike the game, which refuses strings over 32767 characters when writing, this stub checks
     * no length.
     */
    public FriendlyByteBuf writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public String readUtf() {
        return readUtf(32767);
    }

    public String readUtf(int maxLength) {
        // The game rejects a byte length above three bytes per allowed character before reading;
        // this stub checks only the decoded string's length, afterwards.
        int length = readVarInt();
        String value = readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (value.length() > maxLength)
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        return value;
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[readVarInt()];
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation location) {
        return writeUtf(location.toString());
    }

    public ResourceLocation readResourceLocation() {
        return ResourceLocation.parse(readUtf(32767));
    }

    /** An id byte and the payload; a null tag is written as the end tag. */
    public FriendlyByteBuf writeNbt(@Nullable Tag tag) {
        try {
            if (tag == null) writeByte(Tag.TAG_END);
            else NbtIo.writeAnyTag(tag, new ByteBufOutputStream(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    @Nullable
    public CompoundTag readNbt() {
        try {
            Tag tag = NbtIo.readAnyTag(new ByteBufInputStream(this));
            if (tag != null && !(tag instanceof CompoundTag))
                throw new IllegalStateException("Expected a compound tag, got " + tag);
            return (CompoundTag) tag;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public <T> void writeJsonWithCodec(Codec<T> codec, T value) {
        writeUtf(codec.encodeJson(value).toString());
    }

    public <T> T readJsonWithCodec(Codec<T> codec) {
        return codec.decodeJson(JsonParser.parseString(readUtf(262144)));
    }
}
