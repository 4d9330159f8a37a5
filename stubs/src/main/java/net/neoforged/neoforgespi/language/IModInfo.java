// Stand-in for NeoForge's SPI, written from this project's callers.
package net.neoforged.neoforgespi.language;

import java.util.List;

import org.apache.maven.artifact.versioning.ArtifactVersion;

/** What a mod declares in its neoforge.mods.toml. */
public interface IModInfo {
    String getModId();

    String getDisplayName();

    ArtifactVersion getVersion();

    List<? extends ModVersion> getDependencies();

    IModFileInfo getOwningFile();

    enum DependencyType {
        REQUIRED, OPTIONAL, INCOMPATIBLE, DISCOURAGED
    }

    /** One [[dependencies.&lt;mod&gt;]] entry. */
    interface ModVersion {
        String getModId();

        DependencyType getType();
    }
}
