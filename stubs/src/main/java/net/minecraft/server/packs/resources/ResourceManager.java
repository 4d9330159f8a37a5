// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

/** The files of the selected packs of one type; a later pack hides the same file of an earlier one. */
public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation location);

    /** Every file under the path (in any namespace) whose location the filter accepts. */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);

    Set<String> getNamespaces();
}
