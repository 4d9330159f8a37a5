// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * A map from names to tags. Getters return 0, false, "" or an empty tag when the key is absent or
 * holds another type, as the game's do.
 */
public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, so write and toString follow it, while the game keeps its entries in
     * a hash map with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public int size() {
        return tags.size();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    @Nullable
    public Tag put(String key, Tag value) {
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }

    @Nullable
    public Tag get(String key) {
        return tags.get(key);
    }

    public byte getTagType(String key) {
        Tag tag = tags.get(key);
        return tag == null ? TAG_END : tag.getId();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public boolean contains(String key, int type) {
        byte actual = getTagType(key);
        if (actual == type) return true;
        return type == TAG_ANY_NUMERIC && tags.get(key) instanceof NumericTag;
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public void putByte(String key, byte value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        tags.put(key, IntTag.valueOf(value));
    }

    public void putLong(String key, long value) {
        tags.put(key, LongTag.valueOf(value));
    }

    public void putFloat(String key, float value) {
        tags.put(key, FloatTag.valueOf(value));
    }

    public void putDouble(String key, double value) {
        tags.put(key, DoubleTag.valueOf(value));
    }

    public void putString(String key, String value) {
        tags.put(key, StringTag.valueOf(value));
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, ByteTag.valueOf(value));
    }

    public void putUUID(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    public UUID getUUID(String key) {
        if (!(tags.get(key) instanceof IntArrayTag t) || t.getAsIntArray().length != 4)
            throw new IllegalArgumentException("Expected UUID-Tag to be of length 4");
        int[] v = t.getAsIntArray();
        return new UUID((long) v[0] << 32 | (v[1] & 0xFFFFFFFFL), (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL));
    }

    private NumericTag numeric(String key) {
        return tags.get(key) instanceof NumericTag n ? n : null;
    }

    public byte getByte(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0 : n.getAsByte();
    }

    public int getInt(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0 : n.getAsInt();
    }

    public long getLong(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0L : n.getAsLong();
    }

    public float getFloat(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0F : n.getAsFloat();
    }

    public double getDouble(String key) {
        NumericTag n = numeric(key);
        return n == null ? 0D : n.getAsDouble();
    }

    public boolean getBoolean(String key) {
        return getByte(key) != 0;
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) return list;
        return new ListTag();
    }

    /** Copies the other tag's entries into this one; nested compounds are merged, not replaced. */
    public CompoundTag merge(CompoundTag other) {
        for (Map.Entry<String, Tag> entry : other.tags.entrySet()) {
            Tag value = entry.getValue();
            if (value instanceof CompoundTag otherCompound && tags.get(entry.getKey()) instanceof CompoundTag mine) {
                mine.merge(otherCompound);
            } else {
                tags.put(entry.getKey(), value.copy());
            }
        }
        return this;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value.copy()));
        return copy;
    }

    @Override
    public String getAsString() {
        return toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Gives map text such as {a=1}, while the game writes SNBT such as {a:1}.
        return tags.toString();
    }
}
