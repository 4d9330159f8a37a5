// Stand-in for NeoForge, written from this project's callers: how NeoForge turns the loaded mods' files into packs.
package net.neoforged.neoforge.resource;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.KnownPack;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackCompatibility;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraft.world.flag.FeatureFlagSet;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

/**
 * The packs the game itself offers for a pack type: "vanilla" first (empty here: the game's own
 * assets are not available), then one pack "mod/&lt;modid&gt;" per loaded mod, over its file's
 * root (with no files when the mod has no file here). All are required and fixed at the bottom, in that order.
 */
public final class ResourcePackLoader {
    private static final PackSelectionConfig BUILT_IN = new PackSelectionConfig(true, Pack.Position.BOTTOM, true);

    private ResourcePackLoader() {
    }

    public static RepositorySource buildPackFinder(PackType type) {
        return onLoad -> {
            onLoad.accept(vanillaPack());
            for (IModInfo mod : ModList.get().getMods()) {
                if (mod.getOwningFile() == null) continue;
                onLoad.accept(modPack(mod, mod.getOwningFile().getFile().findResource()));
            }
        };
    }

    private static Pack vanillaPack() {
        PackLocationInfo info = new PackLocationInfo("vanilla", Component.literal("Default"), PackSource.BUILT_IN,
                Optional.of(new KnownPack("minecraft", "core", "1.21.1")));
        Pack.ResourcesSupplier resources = new Pack.ResourcesSupplier() {
            @Override
            public PackResources openPrimary(PackLocationInfo location) {
                return new EmptyResources(location);
            }

            @Override
            public PackResources openFull(PackLocationInfo location, Pack.Metadata metadata) {
                return new EmptyResources(location);
            }
        };
        return new Pack(info, resources, metadata("The default look and feel of Minecraft"), BUILT_IN);
    }

    private static Pack modPack(IModInfo mod, Path root) {
        String id = "mod/" + mod.getModId();
        PackLocationInfo info = new PackLocationInfo(id, Component.literal(mod.getDisplayName()), PackSource.DEFAULT,
                Optional.of(new KnownPack("neoforge", id, mod.getVersion().toString())));
        Pack.ResourcesSupplier resources = new Pack.ResourcesSupplier() {
            @Override
            public PackResources openPrimary(PackLocationInfo location) {
                return Files.exists(root) ? new PathPackResources(location, root) : new EmptyResources(location);
            }

            @Override
            public PackResources openFull(PackLocationInfo location, Pack.Metadata metadata) {
                return openPrimary(location);
            }
        };
        return new Pack(info, resources, metadata(mod.getDisplayName() + " resources"), BUILT_IN);
    }

    private static Pack.Metadata metadata(String description) {
        return new Pack.Metadata(Component.literal(description), PackCompatibility.COMPATIBLE, FeatureFlagSet.of(), List.of(), false);
    }

    /** A pack with no files. */
    private static final class EmptyResources extends AbstractPackResources {
        EmptyResources(PackLocationInfo location) {
            super(location);
        }

        @Override
        public IoSupplier<InputStream> getRootResource(String... elements) {
            return null;
        }

        @Override
        public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
            return null;
        }

        @Override
        public void listResources(PackType type, String namespace, String path, ResourceOutput output) {
        }

        @Override
        public Set<String> getNamespaces(PackType type) {
            return Set.of();
        }

        @Override
        public void close() {
        }
    }
}
