// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Reads and writes tags in the binary NBT format (an id byte, then the payload). */
public class NbtIo {
    public static void writeAnyTag(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) tag.write(out);
    }

    public static Tag readAnyTag(DataInput in) throws IOException {
        byte type = in.readByte();
        // An end id gives null here, while the game returns its end tag object instead.
        return type == Tag.TAG_END ? null : readPayload(type, in);
    }

    private static Tag readPayload(byte type, DataInput in) throws IOException {
        return switch (type) {
            case Tag.TAG_BYTE -> ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT -> ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT -> IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG -> LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT -> FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE -> DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING -> StringTag.valueOf(in.readUTF());
            case Tag.TAG_INT_ARRAY -> {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                yield new IntArrayTag(values);
            }
            case Tag.TAG_LIST -> {
                byte elementType = in.readByte();
                int size = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) list.add(readPayload(elementType, in));
                yield list;
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                for (byte entryType = in.readByte(); entryType != Tag.TAG_END; entryType = in.readByte()) {
                    String key = in.readUTF();
                    compound.put(key, readPayload(entryType, in));
                }
                yield compound;
            }
            // Byte and long arrays land here and fail, though the game reads them.
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }
}
