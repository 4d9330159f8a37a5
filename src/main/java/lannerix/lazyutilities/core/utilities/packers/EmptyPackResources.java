/*
 * Implements the game's pack resources interface as a pack with no content: it reports no
 * namespaces, metadata, location or resources, lists nothing and has nothing to close, so only its
 * id carries information. FinderPackSources returns one whenever opening a pack file throws, which
 * keeps its suppliers from ever returning null.
 */
package lannerix.lazyutilities.core.utilities.packers;

import java.io.InputStream;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.NotNull;

public record EmptyPackResources(String packId) implements PackResources
{
	@Override
	public void close() {}

	@Override
	public @NotNull Set<String> getNamespaces(@NotNull PackType type) { return Set.of(); }

	@Nullable
	@Override
	public <T> T getMetadataSection(@NotNull MetadataSectionSerializer<T> metadataSectionSerializer) { return null; }

	@Override
	public PackLocationInfo location() { return null; }

	@Nullable
	@Override
	public IoSupplier<InputStream> getRootResource(String... elements) { return null; }

	@Nullable
	@Override
	public IoSupplier<InputStream> getResource(@NotNull PackType type, @NotNull ResourceLocation location) { return null; }

	@Override
	public void listResources(@NotNull PackType type, @NotNull String namespace, @NotNull String path, @NotNull ResourceOutput output) {}

	/**
	 * Returns the id given at construction; callers pass either the full file path or an
	 * "[Outrange]"-prefixed file name, so the id shows which file failed to open.
	 */
	@Override
	public @NotNull String packId()
	{
		return packId;
	}
}
