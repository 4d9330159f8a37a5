// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/** A list of tags of one type. */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public byte getElementType() {
        // Read from the first element, since add here takes any type, while the game refuses mixed
        // types.
        return isEmpty() ? TAG_END : get(0).getId();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : this) copy.add(tag.copy());
        return copy;
    }

    @Override
    public String getAsString() {
        return toString();
    }

    public CompoundTag getCompound(int index) {
        return index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String getString(int index) {
        return index < size() ? get(index).getAsString() : "";
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(size());
        for (Tag tag : this) tag.write(out);
    }
}
