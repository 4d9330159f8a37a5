/*
 * Client-side hook that runs once mod loading completes. For each source-to-target pair held by
 * RequestRecordsManager it runs a LegacyRunnerClient scan of lazy_utilities/epicfight, and then it
 * raises a static completion flag.
 */
package lannerix.lazyutilities.modules.epicfight.runner.executor;

import java.io.File;
import java.util.Map;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.loading.FMLPaths;

import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;
import lannerix.lazyutilities.modules.epicfight.runner.reader.LegacyRunnerClient;
import lannerix.lazyutilities.modules.epicfight.runner.register.RequestRecordsManager;

/**
 * Runs the legacy addon scan once per recorded request on load completion.
 */
public class ExecuteLegacyRunnerClient {
    /**
     * This becomes true only after a load-complete pass that had at least one request; an empty
     * request record leaves it false.
     */
    public static boolean isFinalProcess = false;

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onLoadComplete(FMLLoadCompleteEvent event) {
        File addonsDir = FMLPaths.GAMEDIR.get().resolve("lazy_utilities/epicfight").toFile();

        if (!RequestRecordsManager.hasRequests()) {
            LZEpicFightMod.LOGGER.warn("[Legacy Runner - Client] No applications received. The process is ignored.");
            return;
        }

        Map<String, String> requestedMods = RequestRecordsManager.getRequestedMods();
        // One scan of the addons folder per recorded request
        for (Map.Entry<String, String> entry : requestedMods.entrySet()) {
            String sourceModId = entry.getKey();
            String targetModId = entry.getValue();

            // A new runner is made for each entry, but the results go into shared static state.
            // The mod description and Addons_Loader therefore end up reflecting the scan for the
            // last entry processed.
            LegacyRunnerClient addonLoaderClient = new LegacyRunnerClient();
            addonLoaderClient.processRequest(sourceModId, targetModId, addonsDir);
        }

        isFinalProcess = true;
    }
}
