// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.util;

import java.util.function.Supplier;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

/** A value with a serialized name; enums of them get a codec by name. */
public interface StringRepresentable {
    String getSerializedName();

    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        return new Codec<>() {
            @Override
            public JsonElement encodeJson(E value) {
                return new JsonPrimitive(value.getSerializedName());
            }

            @Override
            public E decodeJson(JsonElement json) {
                String name = json.getAsString();
                for (E value : values.get()) if (value.getSerializedName().equals(name)) return value;
                throw new IllegalArgumentException("Unknown element name: " + name);
            }
        };
    }
}
