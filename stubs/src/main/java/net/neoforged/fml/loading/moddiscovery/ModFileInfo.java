// Stand-in for NeoForge FML, written from this project's callers.
package net.neoforged.fml.loading.moddiscovery;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.locating.IModFile;

/** A mod file: a folder or a jar whose entries are read as resources. */
public class ModFileInfo implements IModFileInfo, IModFile {
    private final Path filePath;
    private final Path root;

    public ModFileInfo(Path filePath) {
        this.filePath = filePath;
        this.root = rootOf(filePath);
    }

    private static Path rootOf(Path filePath) {
        if (!Files.isRegularFile(filePath)) return filePath;
        try {
            FileSystem zip = FileSystems.newFileSystem(filePath);
            return zip.getPath("/");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public IModFile getFile() {
        // One object is both the file info and the file here; NeoForge keeps the two as separate
        // objects.
        return this;
    }

    @Override
    public Path getFilePath() {
        return filePath;
    }

    @Override
    public Path findResource(String... pathName) {
        Path path = root;
        for (String part : pathName) path = path.resolve(part);
        return path;
    }
}
