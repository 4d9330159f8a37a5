/*
 * Serves the assets of a mod jar or directory as a read-only resource pack under a single
 * namespace. The constructor either mounts the jar as a zip FileSystem or uses the directory as it
 * is, and it rejects sources without a root pack.mcmeta. Lookups and listings resolve under
 * assets/<namespace>/ and refuse paths that normalize outside assets. Pack metadata is built in
 * code instead of being read, and close releases the mounted jar.
 */
package lannerix.lazyutilities.modules.epicfight.packers.reader;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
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

import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;

public class EpicFightAssetsAccessor extends AbstractPackResources {
    /**
     * Null for directory sources; otherwise this object owns the mounted jar filesystem, which
     * close shuts.
     */
    private final FileSystem fs;
    private final Path root;
    private final Path assetsRoot;
    private final String mainNamespace;
    private File jarFile;

    public EpicFightAssetsAccessor(PackLocationInfo packInfo, File jarFile, String mainNamespace) throws IOException {
        super(packInfo);

        this.jarFile = jarFile;
        this.mainNamespace = mainNamespace;

        // Directories are read in place; any other file is opened as a zip archive.
        if (jarFile.isDirectory()) {
            this.fs = null;
            this.root = jarFile.toPath();
        } else {
            // A null class loader limits provider lookup to the installed providers, which include
            // the zip provider.
            this.fs = FileSystems.newFileSystem(jarFile.toPath(), (ClassLoader)null);
            this.root = fs.getPath("/");
        }

        this.assetsRoot = root.resolve("assets");

        // Only the file's presence is checked; its contents are never read, because
        // getMetadataSection builds its own answer.
        Path metaPath = root.resolve("pack.mcmeta");
        if (!Files.exists(metaPath)) {
            throw new IOException("[LZM: Epic Fight - Assets Accessor] pack.mcmeta not found in: " + metaPath);
        }
    }

    /**
     * Obtiene el InputStream para un archivo relativo a la raíz del paquete.
     */
    public IoSupplier<InputStream> getRootResource(String @NotNull ... paths) {
        // Joins the segments with "/" against the pack root, e.g. ("pack.png") gives
        // <root>/pack.png.
        Path path = root.resolve(String.join("/", paths)).normalize();

        // A missing file gives null rather than an exception.
        if (!Files.exists(path)) return null;
        return IoSupplier.create(path);
    }

    /**
     * Obtiene el InputStream para un recurso asegurándose de que resida en '/assets/'.
     * Previene el acceso al /data/ (archivos JSON del servidor).
     */
    public IoSupplier<InputStream> getResource(@Nullable PackType type, @NotNull ResourceLocation location) {
        // The pack type is ignored, so both client and server lookups go into assets, e.g.
        // ns:textures/a.png becomes assets/ns/textures/a.png.
        Path path = assetsRoot.resolve(location.getNamespace()).resolve(location.getPath()).normalize();

        // ".." segments are collapsed first, so ns:../../data/x.json normalizes to
        // <root>/data/x.json, fails this test and yields null.
        if (!path.startsWith(assetsRoot)) {
            LZEpicFightMod.LOGGER.warn("[Assets Accessor] An attempt to access an unauthorized path outside the environment has been blocked: {}", path);
            return null;
        }

        if (!Files.exists(path)) return null;
        return IoSupplier.create(path);
    }

    /**
     * Lista los recursos de un namespace específico, asegurándose de que pertenezcan a /assets/
     */
    @Override
    public void listResources(@Nullable PackType type, @NotNull String namespace, @NotNull String path, PackResources.@NotNull ResourceOutput output) {
        // Namespace and prefix are normalized so the containment test below sees the real target
        // folder.
        Path nsRoot = assetsRoot.resolve(namespace).normalize();
        Path searchPath = nsRoot.resolve(path).normalize();

        if (!searchPath.startsWith(assetsRoot)) {
            LZEpicFightMod.LOGGER.warn("[Assets Accessor] Path not permitted: {}", searchPath);
            return;
        }

        if (!Files.exists(searchPath)) return;

        Set<String> registeredPaths = new HashSet<>();
        try (Stream<Path> stream = Files.walk(searchPath)) {
            stream
                    .filter(Files::isRegularFile)
                    .forEach(file -> {
                        // The path is taken relative to the namespace folder, so it keeps the
                        // prefix, e.g. assets/ns/textures/item/a.png under prefix "textures" gives
                        // "textures/item/a.png". Backslashes from Windows directory paths become
                        // "/".
                        String relative = nsRoot.relativize(file).toString().replace("\\", "/");
                        // Files whose names contain other characters are skipped silently. \w
                        // allows uppercase letters, but tryBuild returns null for those, so the
                        // next check drops them as well.
                        if (!relative.matches("[\\w\\-./+]+")) return;

                        ResourceLocation loc = ResourceLocation.tryBuild(namespace, relative);
                        if (loc == null) return;
                        // Each location is emitted at most once per listing.
                        if (registeredPaths.add(loc.toString())) {
                            output.accept(loc, IoSupplier.create(file));
                        }
                    });

        } catch (IOException e) {
            // A walk that cannot be opened is logged and ends the listing without throwing to the
            // caller.
            LZEpicFightMod.LOGGER.error("[Assets Accessor] Invalid resource detected and ignored: {}", e.getMessage());
        }
    }

    @Override
    public @NotNull Set<String> getNamespaces(@Nullable PackType type) {
        // Only the configured namespace is reported, whatever other folders exist under assets.
        return Collections.singleton(mainNamespace);
    }

    @Override
    public @NotNull String packId() {
        // The pack id is the source file's path string.
        return jarFile.toString();
    }

    @Override
    public @Nullable <T> T getMetadataSection(@NotNull MetadataSectionSerializer<T> deserializer) {
        String name = deserializer.getMetadataSectionName();
        // Only the "pack" section is answered; any other section name gives null.
        if (!"pack".equals(name)) return null;

        JsonObject fallbackPack = new JsonObject();
        // The format is fixed at 15, whatever the jar's own pack.mcmeta says.
        fallbackPack.addProperty("pack_format", 15);

        JsonObject descObj = new JsonObject();
        descObj.addProperty("text", "Accessed From -> "+ jarFile.getName());
        descObj.addProperty("color", "aqua");
        fallbackPack.add("description", descObj);

        return deserializer.fromJson(fallbackPack);
    }

    @Override
    public void close() {
        try {
            // The isOpen check makes repeated close calls harmless; directory sources have nothing
            // to close.
            if (fs != null && fs.isOpen()) fs.close();
        } catch (IOException e) {
            LZEpicFightMod.LOGGER.error("[Assets Accessor] Error in mounted resource, closing File System...", e);
        }
    }
}
