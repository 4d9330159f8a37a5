/*
 * Persists the requested source-to-target mod map to lazy_utilities/RequestKeys.json under the
 * game directory and compares it with the in-memory map held by RequestRecordsManager.
 * loadRequests must run first, because it sets the shared ChangesMade and CounterLoop flags that
 * the screen handler reads. saveRequests writes only when ChangesMade is true. The saved object
 * has a single "requests" key matching RequestData, so a file written here reads back into the
 * same map shape.
 */
package lannerix.lazyutilities.modules.epicfight.runner.register;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;

public class RequestRecordStorage {

    private static final Logger LOGGER = LogManager.getLogger(LZEpicFightMod.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path SAVE_PATH = FMLPaths.GAMEDIR.get().resolve("lazy_utilities/RequestKeys.json");

    /**
     * True when the file is absent or differs from the current requests; saveRequests writes
     * nothing unless it is set.
     */
    public static boolean ChangesMade = false;
    /**
     * Set once the file matches the current requests, after which the tick handler skips its
     * title-screen check.
     */
    public static boolean CounterLoop = false;

    // Load Json file
    public static void loadRequests() {
        // A first run has no file, so the requests count as changed and are written on the next
        // save.
        if (!Files.exists(SAVE_PATH)) {
            ChangesMade = true;
            return;
        }

        try (Reader reader = new FileReader(SAVE_PATH.toFile())) {
            RequestData requestData = GSON.fromJson(reader, RequestData.class);
            // A file that parses to null or lacks a requests key leaves both flags as they were.
            if (requestData != null && requestData.requests != null) {
                // Map equality ignores entry order; for example a file holding {a: b} against
                // current requests {a: b, c: d} marks a change.
                if (!requestData.requests.equals(RequestRecordsManager.getRequestedMods())) {
                    ChangesMade = true;
                } else {
                    ChangesMade = false;
                    CounterLoop = true;
                }
            }
        } catch (IOException | JsonParseException e) {
            LOGGER.error("[Request Storage] Error reading JSON file: ", e);
        }
    }

    // Save to Json file
    public static void saveRequests() {
        if (!ChangesMade) return;

        try {
            // Creates the lazy_utilities folder on first save so opening the writer does not fail.
            Files.createDirectories(SAVE_PATH.getParent());

            Map<String, Object> saveData = new HashMap<>();
            saveData.put("requests", RequestRecordsManager.getRequestedMods());

            try (Writer writer = new FileWriter(SAVE_PATH.toFile())) {
                GSON.toJson(saveData, writer);
            }
        } catch (IOException e) {
            LOGGER.error("[Request Storage] Error saving JSON file: ", e);
        }
    }

    // Json Structure
    public static class RequestData {
        public Map<String, String> requests;
    }
}
