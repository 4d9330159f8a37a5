/*
 * Holds two static maps: which target mod id each source mod id asks for, and a display name for
 * each mod id. Callers register requests and names here. Storage reads copies of the request map
 * to compare against the saved file, and the screen reads them to build its rows.
 */
package lannerix.lazyutilities.modules.epicfight.runner.register;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;

public class RequestRecordsManager {

    public static final Logger LOGGER = LogManager.getLogger(LZEpicFightMod.class);
    private static final Map<String, String> requestedMods = new HashMap<>();
    private static final Map<String, String> requestComments = new HashMap<>();

    // Request record
    public static void requestExtraction(String sourceModId, String targetModId) {
        // Null or empty ids are dropped, and a repeated source id replaces its earlier target, so
        // each source maps to one target.
        if (sourceModId == null || sourceModId.isEmpty() || targetModId == null || targetModId.isEmpty()) {
            return;
        }
        requestedMods.put(sourceModId, targetModId);
    }

    public static void addRequestComment(String sourceModId, String sourceName, String targetModId, String targetName) {
        // Source and target names share one map, so a later call that uses the same id overwrites
        // its name.
        requestComments.put(sourceModId, sourceName);
        requestComments.put(targetModId, targetName);
    }

    public static boolean hasRequests() {
        return !requestedMods.isEmpty();
    }

    public static Map<String, String> getRequestedMods() {
        // Returns a copy, so callers cannot change the registry and the file comparison works on a
        // snapshot.
        return new HashMap<>(requestedMods);
    }

    public static String getRequestComment(String modId) {
        // Falls back to the id itself when no name was registered.
        return requestComments.getOrDefault(modId, modId);
    }
}
