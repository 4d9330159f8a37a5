// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.Nullable;

/**
 * A pack over a folder, or over a zip or jar file opened as a zip file system: serves
 * {@code <root>/<assets|data>/<namespace>/<path>} and the files at the root.
 */
public class PathPackResources extends AbstractPackResources {
    private final Path root;
    @Nullable
    private final FileSystem zip;

    public PathPackResources(PackLocationInfo location, Path root) {
        super(location);
        // A regular file is opened here as its own zip file system, which close() later closes;
        // Minecraft's PathPackResources instead reads the path as a folder and leaves zip files to
        // FilePackResources.
        if (Files.isRegularFile(root)) {
            try {
                this.zip = FileSystems.newFileSystem(root);
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot open pack " + root, e);
            }
            this.root = zip.getPath("/");
        } else {
            this.zip = null;
            this.root = root.toAbsolutePath().normalize();
        }
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> getRootResource(String... elements) {
        Path path = root;
        for (String element : elements) path = path.resolve(element);
        return fileAt(root, path);
    }

    @Nullable
    @Override
    public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
        Path namespaceRoot = root.resolve(type.getDirectory()).resolve(location.getNamespace());
        return fileAt(namespaceRoot, namespaceRoot.resolve(location.getPath()));
    }

    @Override
    public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
        Path namespaceRoot = root.resolve(type.getDirectory()).resolve(namespace);
        Path start = namespaceRoot.resolve(path).normalize();
        if (!start.startsWith(namespaceRoot) || !Files.isDirectory(start)) return;
        try (Stream<Path> files = Files.walk(start)) {
            files.filter(Files::isRegularFile).sorted().forEach(file -> {
                StringBuilder relative = new StringBuilder();
                for (Path part : namespaceRoot.relativize(file)) {
                    if (relative.length() > 0) relative.append('/');
                    relative.append(part.toString().replace("/", ""));
                }
                ResourceLocation location = ResourceLocation.tryParse(namespace + ":" + relative);
                if (location != null) output.accept(location, IoSupplier.create(file));
            });
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot list " + start, e);
        }
    }

    @Override
    public Set<String> getNamespaces(PackType type) {
        Path typeRoot = root.resolve(type.getDirectory());
        Set<String> namespaces = new TreeSet<>();
        if (!Files.isDirectory(typeRoot)) return namespaces;
        try (Stream<Path> entries = Files.list(typeRoot)) {
            entries.filter(Files::isDirectory)
                    .map(entry -> entry.getFileName().toString().replace("/", ""))
                    .filter(name -> ResourceLocation.tryParse(name + ":x") != null)
                    .forEach(namespaces::add);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot list " + typeRoot, e);
        }
        return namespaces;
    }

    @Override
    public void close() {
        if (zip == null || !zip.isOpen()) return;
        try {
            zip.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The file at path if it is a regular file inside base (no ".." way out). */
    @Nullable
    private static IoSupplier<InputStream> fileAt(Path base, Path path) {
        Path normalized = path.normalize();
        if (!normalized.startsWith(base) || !Files.isRegularFile(normalized)) return null;
        return IoSupplier.create(normalized);
    }
}
