/*
 * Does the same job as the client resource finder, but for data packs. When the pack finder event
 * fires for server data, each regular file in lazy_utilities/global/datapacks under the game
 * directory becomes a Pack with a bold gold display name from FileRead.processFileName. Each
 * pack's id is "external:" plus the full file name, so two files that differ only in extension
 * still get distinct ids. An error while building one pack is logged, and the loop moves on to the
 * next file.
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

public class LazyUtilitiesDataAccessorFinder {
    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        if (event.getPackType() != PackType.SERVER_DATA) return;

        File folder = FMLPaths.GAMEDIR.get().resolve("lazy_utilities/global/datapacks").toFile();

        if (!folder.exists() || !folder.isDirectory()) {
            LazyUtilitiesMod.LOGGER.warn("[Data Finder] Directory not found: {}", folder.getAbsolutePath());
            return;
        }

        File[] files = folder.listFiles();
        if (files == null) {
            LazyUtilitiesMod.LOGGER.error("[Data Finder] Error listing files in: {}", folder.getAbsolutePath());
            return;
        }

        for (File file : files) {
            // Only plain files are taken, so a folder-style pack in this directory is skipped
            // without any log line.
            if (file.isFile()) {
                try {
                    String packName = FileRead.processFileName(file);

                    PackLocationInfo info = new PackLocationInfo(
                            "external:" + file.getName(),
                            Component.literal(packName).withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
                            PackSource.BUILT_IN,
                            Optional.empty()
                    );

                    // Built as SERVER_DATA, which matches the only event type this handler acts
                    // on.
                    Pack pack = FinderPackSources.getPack(file, info, PackType.SERVER_DATA);

                    event.addRepositorySource(consumer -> consumer.accept(pack));

                    LazyUtilitiesMod.LOGGER.info("[Data Finder] Package successfully registered: {}", file.getName());
                } catch (Exception e) {
                    LazyUtilitiesMod.LOGGER.error("[Data Finder] Failure to register data: {}", file.getName(), e);
                }
            }
        }
    }
}
