/*
 * Adds one resource pack per archive found in the game directory's lazy_utilities/epicfight folder
 * whenever pack finders are gathered. The handler first filters by pack type, so packs are offered
 * only for the type that matches the running side. It then lists the folder, asks FileRead for
 * each file's namespace and display name, and hands .zip files to FinderPackSources in REDIRECT
 * mode and .jar files in REGISTER mode. Each resulting pack is added as its own repository source,
 * and failures are logged per file so one bad archive does not stop the rest.
 */
package lannerix.lazyutilities.modules.epicfight.packers.register;

import java.io.File;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.AddPackFindersEvent;

import lannerix.lazyutilities.core.exceptions.PackerFinderException;
import lannerix.lazyutilities.core.utilities.file.FileRead;
import lannerix.lazyutilities.core.utilities.packers.FinderPackSources;
import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;

public class EpicFightAssetsAccessorFinder {
    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        // The event fires once per pack type. A dedicated server only answers the SERVER_DATA pass
        // and every other side only answers the CLIENT_RESOURCES pass, so the archives are offered
        // for a single pack type on each side.
        if (FMLEnvironment.dist == Dist.DEDICATED_SERVER) {
            if (event.getPackType() != PackType.SERVER_DATA) {
                return;
            }
        } else {
            if (event.getPackType() != PackType.CLIENT_RESOURCES) {
                return;
            }
        }

        // This is the same folder the legacy runner scans, resolved under the game directory as
        // <gamedir>/lazy_utilities/epicfight.
        File folder = FMLPaths.GAMEDIR.get().resolve("lazy_utilities" + "/" + "epicfight").toFile();

        if (!folder.exists() || !folder.isDirectory()) {
            LZEpicFightMod.LOGGER.warn("[Asset Finder] Directory not found: {}", folder.getAbsolutePath());
            return;
        }

        File[] files = folder.listFiles();

        // listFiles returns null when the directory cannot be read, which is different from an
        // empty array; an empty folder simply adds no packs.
        if (files == null) {
            LZEpicFightMod.LOGGER.error("[Asset Finder] Error listing files in: {}", folder.getAbsolutePath());
            return;
        }

        for (File file : files) {
            if (file.isFile()) {

                String fileModId = FileRead.extractFileModId(file);
                // A file whose namespace cannot be read is skipped with a warning, and no pack is
                // built for it.
                if (fileModId == null) {LZEpicFightMod.LOGGER.warn("[Asset Finder] Namespaces could not be extracted from: {}", file.getName());
                } else {
                    LZEpicFightMod.LOGGER.debug("[Asset Finder] The file domain: {} is {}", file.getName(), fileModId);

                    try {
                        String packName = FileRead.processFileName(file);

                        // Only the extension picks the mode, and files ending in neither .zip nor
                        // .jar pass through with no pack and no log line. The id "external:" plus
                        // the file name keeps pack ids distinct per file in the folder. A blue
                        // name marks a redirected zip and an aqua name marks a registered jar.
                        if (file.getName().endsWith(".zip")) {
                            // Redirecting
                            PackLocationInfo info = new PackLocationInfo(
                                    "external:" + file.getName(),
                                    Component.literal(packName).withStyle(ChatFormatting.BLUE, ChatFormatting.BOLD),
                                    PackSource.BUILT_IN,
                                    Optional.empty()
                            );
                            Pack pack = FinderPackSources.getEpicFightPack(
                                    file,
                                    info,
                                    fileModId,
                                    FinderPackSources.FinderMethod.REDIRECT
                            );
                            // The lambda captures this iteration's pack, so each file contributes
                            // a separate repository source that supplies exactly that one pack.
                            event.addRepositorySource(consumer -> consumer.accept(pack));
                            LZEpicFightMod.LOGGER.info("[Asset Finder] Package successfully redirected: {}", file.getName());
                        } else if (file.getName().endsWith(".jar")) {
                            // Registering
                            PackLocationInfo info = new PackLocationInfo(
                                    "external:" + file.getName(),
                                    Component.literal(packName).withStyle(ChatFormatting.AQUA, ChatFormatting.BOLD),
                                    PackSource.BUILT_IN,
                                    Optional.empty()
                            );
                            Pack pack = FinderPackSources.getEpicFightPack(
                                    file,
                                    info,
                                    fileModId,
                                    FinderPackSources.FinderMethod.REGISTER
                            );
                            event.addRepositorySource(consumer -> consumer.accept(pack));
                            LZEpicFightMod.LOGGER.info("[Asset Finder] Package successfully registered: {}", file.getName());
                        }

                    } catch (Exception e) {
                        // Any exception from naming or building a pack is caught here, so the loop
                        // moves on to the next file.
                        LZEpicFightMod.LOGGER.error("[Asset Finder] A fatal error occurred during data or assets assembly. The error was caught, so you can ignore this message, or report the error to the author. The error is: '{}'", file.getName(), new PackerFinderException(e));
                    }
                }
            }
        }
    }
}
