/*
 * Derives display names and mod ids from pack and mod archive files. processFileName turns a file
 * name into a title-cased display name: it cuts off everything from the first dash, the last dot,
 * the first parenthesis or a v-digit marker, then splits the rest into words. The pack finders use
 * it for their display names. extractFileModId first reads a modId line from META-INF/mods.toml
 * inside the zip, and only when that yields nothing does it fall back to the namespaces found
 * under assets/. Both zip readers log and return null on failure instead of throwing.
 */
package lannerix.lazyutilities.core.utilities.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import lannerix.lazyutilities.core.LazyUtilitiesMod;

public class FileRead {

    public static String processFileName(File file) {
        // Everything from the first dash on is dropped, so the extension is stripped below only
        // when no dash came before it; "My_CoolPack-1.2.zip" becomes "My_CoolPack".
        String baseName = file.getName().split("-")[0];

        if (baseName.contains(".")) {
            baseName = baseName.substring(0, baseName.lastIndexOf('.'));
        }

        int parenIndex = baseName.indexOf('(');
        if (parenIndex != -1) {
            baseName = baseName.substring(0, parenIndex);
        }

        // Cuts at the first v or V that is directly followed by a digit, so "ArmorPackV2" becomes
        // "ArmorPack", while a v followed by a letter, as in "Survival", is kept.
        int versionIndex = -1;
        for (int i = 0; i < baseName.length() - 1; i++) {
            if ((baseName.charAt(i) == 'v' || baseName.charAt(i) == 'V') && Character.isDigit(baseName.charAt(i + 1))) {
                versionIndex = i;
                break;
            }
        }
        if (versionIndex != -1) {
            baseName = baseName.substring(0, versionIndex);
        }

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < baseName.length(); i++) {
            char c = baseName.charAt(i);

            if (c == '_') {
                result.append(" ");
                continue;
            }

            // An uppercase letter gets a space before it when the previous character is not
            // uppercase, or when it starts a word after an acronym: "HDTextures" becomes "HD
            // Textures", because only the T has a lowercase letter after it.
            if (i > 0 && Character.isUpperCase(c)) {
                char prev = baseName.charAt(i - 1);
                char next = (i + 1 < baseName.length()) ? baseName.charAt(i + 1) : ' ';

                if (!Character.isUpperCase(prev) || Character.isLowerCase(next)) {
                    result.append(" ");
                }
            }

            result.append(c);
        }

        // An underscore followed by a capital leaves a double space, as in "My  Cool Pack", which
        // this collapses to one; trimming removes spaces from leading or trailing underscores.
        String processed = result.toString().trim().replaceAll("\\s+", " ");

        StringBuilder finalResult = new StringBuilder(processed.length());
        boolean capitalizeNext = true;

        // Uppercases the first letter after each space, and also the first letter of the string
        // even when digits come before it, so "3d pack" becomes "3D Pack"; all other letters keep
        // their case.
        for (int i = 0; i < processed.length(); i++) {
            char c = processed.charAt(i);

            if (capitalizeNext && Character.isLetter(c)) {
                finalResult.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                finalResult.append(c);
            }

            if (c == ' ') {
                capitalizeNext = true;
            }
        }

        return finalResult.toString().trim();
    }

    /**
     * Returns null when neither mods.toml nor the asset folders yield an id.
     */
    public static String extractFileModId(File file) {
        String modId = extractModIdFromTOML(file);
        if (modId != null) {
            return modId;
        }

        return extractModIdFromAssets(file);
    }

    public static String extractModIdFromTOML(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            ZipEntry entry = zipFile.getEntry("META-INF/mods.toml");
            if (entry != null) {
                try (InputStream stream = zipFile.getInputStream(entry);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {

                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Takes the first line starting with modId followed by an equals sign,
                        // with any spacing between them. For modId = "examplemod" # note, the
                        // value left after the quotes and comment are removed is examplemod. A
                        // line with an empty value is skipped, and the search goes on.
                        if (line.trim().matches("modId\\s*=.*")) {
                            String modId = line.split("=")[1].split("#")[0].replace("\"", "").trim();
                            if (!modId.isEmpty()) return modId;
                        }
                    }
                }
            }
        } catch (IOException e) {
            LazyUtilitiesMod.LOGGER.error("[File Read] Error trying to read the mods.toml file: {}", e.getMessage());
        }
        return null;
    }

    public static String extractModIdFromAssets(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            List<String> namespaces = new ArrayList<>();
            Set<String> excludedNamespaces = Set.of("minecraft", "forge");

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            for (ZipEntry entry : Collections.list(entries)) {
                // Only explicit directory entries count, since ZipEntry.isDirectory is true for
                // names ending in a slash. "assets/" alone splits into one part and is skipped,
                // while "assets/foo/" and "assets/foo/models/" both yield foo, which is kept once
                // in first-seen order.
                if (entry.getName().startsWith("assets/") && entry.isDirectory()) {
                    String[] parts = entry.getName().split("/");
                    if (parts.length > 1) {
                        String namespace = parts[1];
                        if (!excludedNamespaces.contains(namespace) && !namespaces.contains(namespace)) {
                            namespaces.add(namespace);
                        }
                    }
                }
            }

            // epicfight is returned whenever it is present, wherever it appears; otherwise the
            // result is the first namespace in zip entry order.
            List<String> priorityNamespaces = List.of("epicfight");
            for (String priority : priorityNamespaces) {
                if (namespaces.contains(priority)) return priority;
            }

            return !namespaces.isEmpty() ? namespaces.get(0) : null;

        } catch (Exception e) {
            LazyUtilitiesMod.LOGGER.error("[File Read] Failed to obtain Mod Id: {}", e.getMessage());
        }
        return null;
    }

}
