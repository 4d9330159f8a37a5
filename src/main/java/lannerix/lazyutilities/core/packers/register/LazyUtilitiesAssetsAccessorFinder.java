/*
 * Adds each regular file in the game directory's lazy_utilities/global/resourcepacks folder to the
 * client resource pack list when the pack finder event fires for client resources. Each file gets
 * a readable display name from FileRead.processFileName, shown in bold light purple, and an id
 * built from its file name. FinderPackSources then turns the file into a Pack, which a one-pack
 * repository source hands to the event. A missing or unlistable folder, or a file that fails, is
 * logged and skipped, so one bad file does not stop the others.
 */
package lannerix.lazyutilities.core.packers.register;

import java.io.File;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.AddPackFindersEvent;

import lannerix.lazyutilities.core.LazyUtilitiesMod;
import lannerix.lazyutilities.core.utilities.file.FileRead;
import lannerix.lazyutilities.core.utilities.packers.FinderPackSources;

public class LazyUtilitiesAssetsAccessorFinder {
    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        // The event fires once per pack type, and this return keeps these packs out of the server
        // data list.
        if (event.getPackType() != PackType.CLIENT_RESOURCES) return;

        File folder = FMLPaths.GAMEDIR.get().resolve("lazy_utilities/global/resourcepacks").toFile();

        if (!folder.exists() || !folder.isDirectory()) {
            LazyUtilitiesMod.LOGGER.warn("[Asset Finder] Directory not found: {}", folder.getAbsolutePath());
            return;
        }

        // listFiles returns null on an I/O error, even after the directory check has passed.
        File[] files = folder.listFiles();
        if (files == null) {
            LazyUtilitiesMod.LOGGER.error("[Asset Finder] Error listing files in: {}", folder.getAbsolutePath());
            return;
        }

        for (File file : files) {
            if (file.isFile()) {
                try {
                    String packName = FileRead.processFileName(file);

                    PackLocationInfo info = new PackLocationInfo(
                            "external:" + file.getName(),
                            Component.literal(packName).withStyle(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD),
                            PackSource.BUILT_IN,
                            Optional.empty()
                    );

                    Pack pack = FinderPackSources.getPack(file, info, PackType.CLIENT_RESOURCES);

                    // The lambda captures this file's pack, so each file adds its own source that
                    // offers exactly that one pack.
                    event.addRepositorySource(consumer -> consumer.accept(pack));

                    LazyUtilitiesMod.LOGGER.info("[Asset Finder] Package successfully registered: {}", file.getName());
                } catch (Exception e) {
                    LazyUtilitiesMod.LOGGER.error("[Asset Finder] Failure to register resources: {}", file.getName(), e);
                }
            }
        }
    }
}
