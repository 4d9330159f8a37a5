/*
 * Reads a pack's server data from either a directory or a zip archive and exposes it as game pack
 * resources. Here the field assetsRoot points at the data folder, and all namespace and location
 * lookups resolve beneath it. Requests whose normalized path falls outside data are refused with a
 * warning. Listing walks the requested subtree and emits each valid file once, and pack metadata
 * is synthesized in memory. The zip filesystem opened in the constructor stays in use until close
 * releases it.
 */
package lannerix.lazyutilities.core.packers.reader;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import lannerix.lazyutilities.core.LazyUtilitiesMod;

public class LazyUtilitiesDataAccessor extends AbstractPackResources {
    /**
     * Null when the pack is a directory; otherwise the mounted archive, which close shuts down.
     */
    private final FileSystem fs;
    private final Path root;
    private final Path assetsRoot;
    private final File zipFile;

    public LazyUtilitiesDataAccessor(PackLocationInfo packInfo, File zipFile) throws IOException {
        super(packInfo);
        this.zipFile = zipFile;

        if (zipFile.isDirectory()) {
            this.fs = null;
            this.root = zipFile.toPath();
        } else {
            // Opening the zip as a filesystem gives a root path of / inside the archive, so the
            // rest of the class never needs to know which kind of pack it has.
            this.fs = FileSystems.newFileSystem(zipFile.toPath(), (ClassLoader) null);
            this.root = fs.getPath("/");
        }

        // Despite its name, this field resolves to the data folder, not assets.
        this.assetsRoot = root.resolve("data");
        Path metaPath = root.resolve("pack.mcmeta");

        // Construction requires pack.mcmeta at the root and throws an IOException without it.
        if (!Files.exists(metaPath))
            throw new IOException("[Lazy Utilities - Data Accessor] pack.mcmeta not found in: " + metaPath);
    }

    @Override
    public IoSupplier<InputStream> getRootResource(String... elements) {
        // Root lookups are not limited to the data folder; a name that does not exist returns
        // null.
        Path path = root.resolve(String.join("/", elements)).normalize();

        if (!Files.exists(path)) {
            return null;
        }

        return IoSupplier.create(path);
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> getResource(@NotNull PackType type, ResourceLocation location) {
        // Resolves namespace:path under data/namespace/path, and the normalized result must still
        // begin with the data folder, so dot-dot segments cannot climb above it.
        Path path = assetsRoot.resolve(location.getNamespace()).resolve(location.getPath()).normalize();

        if (!path.startsWith(assetsRoot)) {
            LazyUtilitiesMod.LOGGER.warn("[Data Accessor] An attempt to access an unauthorized path outside the environment has been blocked: {}", path);
            return null;
        }

        if (!Files.exists(path)) {
            return null;
        }

        return IoSupplier.create(path);
    }

    @Override
    public void listResources(@NotNull PackType type, @NotNull String namespace, @NotNull String path, PackResources.@NotNull ResourceOutput output) {
        // The namespace and the subpath are normalized separately, and searchPath is checked
        // against the data folder before any walking happens.
        Path nsRoot = assetsRoot.resolve(namespace).normalize();
        Path searchPath = nsRoot.resolve(path).normalize();

        if (!searchPath.startsWith(assetsRoot)) {
            LazyUtilitiesMod.LOGGER.warn("[Data Accessor] Path not permitted: {}", searchPath);
            return;
        }

        if (!Files.exists(searchPath)) {
            return;
        }

        // Deduplicates the locations emitted by this one listing call.
        Set<String> registeredPaths = new HashSet<>();
        try (Stream<Path> stream = Files.walk(searchPath)) {
            stream.filter(Files::isRegularFile).forEach(file -> {
                // The relative name starts at the namespace folder, so the requested path stays in
                // it; for example, data/foo/recipes/x.json under namespace foo yields
                // recipes/x.json.
                String relative = nsRoot.relativize(file).toString().replace("\\", "/");

                // Files whose relative name has characters outside word characters, hyphen, dot,
                // slash or plus are dropped without a log entry.
                if (!relative.matches("[\\w\\-./+]+")) {
                    return;
                }

                ResourceLocation loc = ResourceLocation.tryParse(namespace + ":" + relative);

                // Each location is emitted at most once per listing.
                if (loc != null && registeredPaths.add(loc.toString())) {
                    output.accept(loc, IoSupplier.create(file));
                } else {
                    // Covers both a string that tryParse cannot turn into a location and a
                    // repeated location.
                    LazyUtilitiesMod.LOGGER.error("[Data Accessor] Invalid resource detected and ignored: {}", namespace + ":" + relative);
                }
            });
        } catch (IOException e) {
            // Walk errors are logged with their message, and anything already sent to output is
            // kept.
            LazyUtilitiesMod.LOGGER.error("[Data Accessor] An error occurred while listing the resources: {}", e.getMessage());
        }
    }

    @Override
    public Set<String> getNamespaces(PackType type) {
        // Returns the names of the subfolders directly under data; a missing data folder or a
        // listing error yields an empty set.
        if (!Files.exists(assetsRoot)) {
            return Set.of();
        }

        try (Stream<Path> stream = Files.list(assetsRoot)) {
            return stream.filter(Files::isDirectory)
                    .map(path -> path.getFileName().toString())
                    .collect(Collectors.toSet());
        } catch (IOException e) {
            LazyUtilitiesMod.LOGGER.error("[Data Accessor] Error in the namespaces of the resource to be mounted: {}", e.getMessage());
            return Set.of();
        }
    }

    @Override
    public String packId() {
        // The id is the string form of the file or directory this pack was built from.
        return zipFile.toString();
    }

    @Nullable
    @Override
    public <T> T getMetadataSection(MetadataSectionSerializer<T> deserializer) {
        // Metadata sections other than pack are not provided.
        if (!"pack".equals(deserializer.getMetadataSectionName())) {
            return null;
        }

        // The pack section is synthesized with a fixed pack_format of 15 and a gold description
        // naming the source file, regardless of what pack.mcmeta contains.
        JsonObject fallbackPack = new JsonObject();

        fallbackPack.addProperty("pack_format", 15);

        JsonObject descObj = new JsonObject();

        descObj.addProperty("text", "Data Loaded From -> " + this.zipFile.getName());
        descObj.addProperty("color", "gold");

        fallbackPack.add("description", descObj);

        return deserializer.fromJson(fallbackPack);
    }

    @Override
    public void close() {
        try {
            // Only a zip-backed, still-open filesystem is closed; an IOException is logged and not
            // propagated.
            if (this.fs != null && fs.isOpen()) {
                this.fs.close();
            }
        } catch (IOException e) {
            LazyUtilitiesMod.LOGGER.error("[Data Accessor] Error in mounted resource, closing File System...", e);
        }
    }
}
