// Stand-in for NeoForge FML, written from this project's callers.
package net.neoforged.fml.loading.moddiscovery;

import java.util.List;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

import net.neoforged.neoforgespi.language.IModInfo;

/** A mod entry of a mod file, as read from its neoforge.mods.toml (or declared by the host). */
public class ModInfo implements IModInfo {
    private final String modId;
    private final String displayName;
    private final ArtifactVersion version;
    private final List<ModVersion> dependencies;
    private final ModFileInfo owningFile;
    /** What the mod list shows of the mod (not final here, so that a mod can rewrite it by reflection). */
    private String description = "";

    public ModInfo(String modId, String displayName, String version, List<ModVersion> dependencies, ModFileInfo owningFile) {
        this.modId = modId;
        this.displayName = displayName;
        this.version = new DefaultArtifactVersion(version);
        this.dependencies = List.copyOf(dependencies);
        this.owningFile = owningFile;
    }

    @Override
    public String getModId() {
        return modId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public ArtifactVersion getVersion() {
        return version;
    }

    @Override
    public List<ModVersion> getDependencies() {
        return dependencies;
    }

    @Override
    public ModFileInfo getOwningFile() {
        return owningFile;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return modId + " " + version;
    }

    /** A dependency entry: the mod it names and its type. */
    public record Dependency(String getModId, DependencyType getType) implements ModVersion {
    }
}
