// Stand-in for NeoForge's SPI, written from this project's callers.
package net.neoforged.neoforgespi.locating;

import java.nio.file.Path;

/** A mod's file (its jar or folder) as the loader found it. */
public interface IModFile {
    Path getFilePath();

    /** The path of a resource inside the mod file; it need not exist. */
    Path findResource(String... pathName);
}
