/*
 * Scans the addons folder and sorts each archive into known, detected, invalid or disabled lists,
 * then passes the four lists to a subclass through onProcessComplete. A zip must hold an animation
 * directory and takes its namespace from the first assets folder. A jar takes its namespace from
 * META-INF/mods.toml, and a jar whose id is on a fixed restricted list is renamed with a .DISABLE
 * suffix instead of being registered. Every registered namespace is also appended once to the
 * static Addons_Loader_Raw list, which all runners share and which is never cleared here.
 */
package lannerix.lazyutilities.modules.epicfight.runner.reader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;

public abstract class LegacyRunnerBase {

    // Map for known addons
    protected static final Map<String, String> KNOWN_ADDONS = new HashMap<>();

    /**
     * This list accumulates across every processRequest call and every instance, holding each
     * registered namespace once, in first-seen order.
     */
    public static List<String> Addons_Loader_Raw = new ArrayList<>();

    static
    {
        KNOWN_ADDONS.put("epicacg", "Epic Fight - ACG By Pixelwren | Mossfield");
        KNOWN_ADDONS.put("epicfight", "Epic Fight - Animations By Corvalen");
        KNOWN_ADDONS.put("yamatomoveset", "Epic Fight - Yamato Moveset By Thistledown");
        KNOWN_ADDONS.put("efdg", "Epic Fight - Dual Greatsword By Brambleton");
        KNOWN_ADDONS.put("epicsanji", "Epic Fight - Epic Sanji By Brambleton");
        KNOWN_ADDONS.put("infernal", "Epic Fight - Infernal Gainer By Brambleton");
    }

    public void processRequest(String sourceModId, String targetModId, File addonsDir) {
        List<String> knownAddons = new ArrayList<>();
        List<String> detectedAddons = new ArrayList<>();
        List<String> invalidAddons = new ArrayList<>();

        // Map to track modId of each file
        Map<String, File> modIdToFileMap = new HashMap<>();

        if (addonsDir.exists() && addonsDir.isDirectory()) {
            File[] files = addonsDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        String fileName = file.getName();

                        if (fileName.endsWith(".zip")) {
                            if (!isValidAddon(file)) {
                                invalidAddons.add(fileName);
                            } else {
                                String modId = extractModIdFromAssets(file);
                                if (modId != null) {
                                    // A repeated namespace ends the whole file loop, not just this
                                    // file. Later files go unscanned, yet onProcessComplete still
                                    // runs with the partial lists.
                                    if (modIdToFileMap.containsKey(modId)) {
                                        LZEpicFightMod.LOGGER.error("[Legacy Runner] Duplicate Namespace in the .zip file: {}", modId);
                                        break;
                                    }
                                    // We register the modId in the map
                                    modIdToFileMap.put(modId, file);
                                    registerAddon(modId, file, knownAddons, detectedAddons, sourceModId, targetModId);
                                }
                            }
                        } else if (fileName.endsWith(".jar")) {
                            // Jars are not checked with isValidAddon; only a missing or unreadable
                            // mods.toml id puts a jar on the invalid list.
                            String modId = extractModIdFromTOML(file);
                            if (modId != null) {
                                List<String> restrictedMods = Arrays.asList("epicfight", "wom", "battlearts_api");
                                if (restrictedMods.contains(modId)) {
                                    // The suffix is appended after the extension, so foo.jar
                                    // becomes foo.jar.DISABLE. That name no longer ends in .jar,
                                    // so both later scans and the pack finder, which tests the
                                    // same extensions, skip it.
                                    File renamedFile = new File(file.getParent(), fileName + ".DISABLE");
                                    if (file.renameTo(renamedFile)) {
                                        LZEpicFightMod.LOGGER.info("[Legacy Runner] The file {} has been disabled", renamedFile.getName());
                                    } else  LZEpicFightMod.LOGGER.error("[Legacy Runner] The attempt to disable {} has failed", renamedFile.getName());
                                } else {
                                    if (modIdToFileMap.containsKey(modId)) {
                                        LZEpicFightMod.LOGGER.error("[LZM: Epic Fight] NameSpace Duplicado en el archivo .jar: {}", modId);
                                        break;
                                    }
                                    modIdToFileMap.put(modId, file);
                                    registerAddon(modId, file, knownAddons, detectedAddons, sourceModId, targetModId);
                                }
                            } else {
                                invalidAddons.add(fileName);
                            }
                        }
                    }
                }
            }
        }

        // This runs after the renames above, so jars disabled in this same pass already appear in
        // the disabled list.
        List<String> disabledAddons = getDisabledAddons(addonsDir);

        // Call to onProcessComplete to operate
        onProcessComplete(knownAddons, detectedAddons, invalidAddons, disabledAddons);
    }

    // Implemented by subclasses to report the results of the scan
    protected abstract void onProcessComplete(
            List<String> knownAddons,
            List<String> detectedAddons,
            List<String> invalidAddons,
            List<String> disabledAddons
    );

    /**
     * Sorts one namespace into the known or detected list, and records it in the static raw list
     * unless it is already there.
     */
    private void registerAddon(String modId, File file, List<String> knownAddons, List<String> detectedAddons, String sourceModId, String targetModId) {

        if (KNOWN_ADDONS.containsKey(modId)) {
            knownAddons.add(KNOWN_ADDONS.get(modId));
        } else {
            detectedAddons.add(modId);
        }

        if (!Addons_Loader_Raw.contains(modId)) {
            Addons_Loader_Raw.add(modId);
        }
    }

    // METHOD FOR RETRIEVING ADDONS (FILES) WITH THE .DISABLE TERMINATION
    private List<String> getDisabledAddons(File addonsDir) {
        List<String> disabledAddons = new ArrayList<>();
        if (addonsDir.exists() && addonsDir.isDirectory()) {
            File[] files = addonsDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().endsWith(".DISABLE")) {
                        // The suffix is stripped back off for display, so foo.jar.DISABLE is
                        // reported as foo.jar.
                        String formattedName = file.getName().replace(".DISABLE", "");
                        disabledAddons.add(formattedName);
                    }
                }
            }
        }
        return disabledAddons;
    }

    // Validate the .zip file to ensure it contains the minimum required structure
    private boolean isValidAddon(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Only an explicit directory entry counts, for example
                // assets/foo/animmodels/animations/biped/. A zip that stores files without
                // directory entries is rejected, and a zip that cannot be opened also returns
                // false.
                if (entry.getName().startsWith("assets/") && entry.getName().contains("/animmodels/animations/biped/") && entry.isDirectory()) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Extraemos el modId de los archivos .jar usando el mods.toml
    public String extractModIdFromTOML(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            ZipEntry entry = zipFile.getEntry("META-INF/mods.toml");

            if (entry != null) {
                try (InputStream inputStream = zipFile.getInputStream(entry);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // A trimmed line matches when it starts with modId followed by an equals
                        // sign. The value is the text after the first '=' up to any next '=' or
                        // '#', with quotes removed, so modId="foo" # note gives foo. An empty
                        // value moves the search on to later lines, and the first non-empty value
                        // wins. With no mods.toml or no match, the method returns null.
                        if (line.trim().matches("modId\\s*=.*")) {
                            String modId = line.split("=")[1].split("#")[0];
                            modId = modId.replace("\"", "").trim();
                            if (!modId.isEmpty()) {
                                return modId;
                            }
                        }
                    }
                }
            }

        } catch (IOException e) {
            LZEpicFightMod.LOGGER.error("[LZM: Epic Fight] Error al intentar leer el archivo mods.toml: {}", e.getMessage());
        }
        return null;
    }

    // Extraemos el modId desde la carpeta assets en los .zips
    public String extractModIdFromAssets(File file) {
        String modId = null;
        try (ZipFile zipFile = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();

                // The first directory entry under assets/ that has a second path segment wins, so
                // assets/foo/ yields foo while the bare assets/ entry, which has only one segment,
                // is passed over. The result depends on entry order in the zip, and it stays null
                // when nothing matches or the zip fails to open.
                if (entryName.startsWith("assets/") && entry.isDirectory()) {
                    String[] parts = entryName.split("/");
                    if (parts.length > 1) {
                        modId = parts[1];
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modId;
    }

}
