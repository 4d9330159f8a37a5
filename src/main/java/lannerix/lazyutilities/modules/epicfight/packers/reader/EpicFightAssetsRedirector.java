/*
 * Extends the accessor so that assets stored under one namespace folder are served under another.
 * The first entry of the map supplies the pair: the key is the virtual namespace, which is also
 * the parent's main namespace, and the value is the real folder name. Lookups for the virtual
 * namespace try assets/<virtual> and then assets/<real>. Listings for the virtual namespace walk
 * the real folder and rename each location. Every other namespace goes straight to the parent.
 */
package lannerix.lazyutilities.modules.epicfight.packers.reader;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import lannerix.lazyutilities.core.config.EpicFightModuleConfig;
import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;

public class EpicFightAssetsRedirector extends EpicFightAssetsAccessor {
    private final String realNamespace;
    private final File fileRedirected;
    private final String redirectedNamespace;

    public EpicFightAssetsRedirector(PackLocationInfo packInfo,
                                     File file,
                                     Map<String, String> namespaceMap) throws IOException {
        // The map must not be empty, or next() throws NoSuchElementException; only its first key
        // and first value are used.
        super(packInfo, file, namespaceMap.keySet().iterator().next());

        this.fileRedirected = file;

        this.realNamespace = namespaceMap.values().iterator().next();
        this.redirectedNamespace = namespaceMap.keySet().iterator().next();

        LZEpicFightMod.LOGGER.debug("[Assets Redirector] Redirection created. Physical: {} -> Virtual: {}",
                realNamespace, redirectedNamespace);
    }

    @Override
    public @Nullable IoSupplier<InputStream> getResource(@Nullable PackType type, @NotNull ResourceLocation location) {
        String ns = location.getNamespace();
        if (ns.equals(redirectedNamespace)) {
            // With virtual "a" and real "b", a:textures/x.png maps to b:textures/x.png.
            ResourceLocation real = ResourceLocation.fromNamespaceAndPath(realNamespace, location.getPath());

            // assets/a/textures/x.png is tried first; assets/b/textures/x.png is tried only if the
            // first is missing, and null comes back when neither exists.
            IoSupplier<InputStream> physicalPath = super.getResource(type, location);
            if (physicalPath != null) return physicalPath;

            IoSupplier<InputStream> virtualPath = super.getResource(type, real);
            if (virtualPath != null) return virtualPath;

            return null;
        }
        return super.getResource(type, location);
    }

    @Override
    public void listResources(@Nullable PackType type, @NotNull String namespace, @NotNull String prefix, PackResources.@NotNull ResourceOutput output) {
        if (namespace.equals(redirectedNamespace)) {
            // Only the real folder is walked, so files kept under assets/<virtual> are reachable
            // through getResource but are not listed. Each path is kept and its namespace swapped,
            // e.g. b:textures/x.png is emitted as a:textures/x.png.
            super.listResources(type, realNamespace, prefix, (resLoc, supplier) -> {
                var redirectedLoc = ResourceLocation.fromNamespaceAndPath(redirectedNamespace, resLoc.getPath());
                // Logging one line per location is gated by the config flag to keep large listings
                // quiet.
                if (EpicFightModuleConfig.isDepurateRedirector()) {
                    LZEpicFightMod.LOGGER.debug("[Assets Redirector] Redirecting. Physical location: {} Virtual location: {}", resLoc, redirectedLoc);
                }
                output.accept(redirectedLoc, supplier);
            });
        } else {
            super.listResources(type, namespace, prefix, output);
        }
    }

    @Override
    public @Nullable <T> T getMetadataSection(@NotNull MetadataSectionSerializer<T> deserializer) {
        String name = deserializer.getMetadataSectionName();
        if (!"pack".equals(name)) return null;

        JsonObject fallbackPack = new JsonObject();
        // Same fallback as the parent; only the description text and colour differ.
        fallbackPack.addProperty("pack_format", 15);

        JsonObject descObj = new JsonObject();
        descObj.addProperty("text", "Redirected From -> "+ fileRedirected.getName());
        descObj.addProperty("color", "blue");
        fallbackPack.add("description", descObj);

        return deserializer.fromJson(fallbackPack);
    }

    @Override
    public @NotNull Set<String> getNamespaces(@Nullable PackType type) {
        // The parent already reports the virtual namespace as its main one, so the set ends up
        // holding just that name; the real namespace is not exposed.
        var namespaces = new HashSet<>(super.getNamespaces(type));
        namespaces.add(redirectedNamespace);
        return namespaces;
    }
}
