// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.Nullable;

/** The files of one pack: by root path, by location under a pack type, or listed. */
public interface PackResources extends AutoCloseable {
    @Nullable
    IoSupplier<InputStream> getRootResource(String... elements);

    @Nullable
    IoSupplier<InputStream> getResource(PackType type, ResourceLocation location);

    void listResources(PackType type, String namespace, String path, ResourceOutput output);

    Set<String> getNamespaces(PackType type);

    @Nullable
    <T> T getMetadataSection(MetadataSectionSerializer<T> serializer);

    PackLocationInfo location();

    default String packId() {
        return location().id();
    }

    @Override
    void close();

    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
    }
}
