// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.packs.metadata;

import com.google.gson.JsonObject;

/** Reads one section of a pack.mcmeta file. */
public interface MetadataSectionSerializer<T> {
    String getMetadataSectionName();

    T fromJson(JsonObject json);
}
