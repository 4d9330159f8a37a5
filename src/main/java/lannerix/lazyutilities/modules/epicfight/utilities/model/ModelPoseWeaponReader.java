/*
 * Loads per-item blade parameters from JSON assets under "blade_parameters" into one static map
 * keyed by item registry id, and answers lookups from it. loadConfigFromAssets lists the files,
 * and loadConfigFromResource parses each one whose path contains "weapon_", first as a grouped
 * format (an items list plus one params object) and otherwise as a flat map of item id to
 * parameters. Both formats write into the same map, so a later file replaces an earlier entry for
 * the same item. Loading only adds or replaces entries; clearConfigs is what drops them.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.ApiStatus;

import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;

public class ModelPoseWeaponReader {
    public static final Logger LOGGER = LogManager.getLogger(LZEpicFightMod.class);
    /**
     * Shared by every loader and lookup. In the grouped format many keys point at one BladeLength
     * instance, so changing a value read from here changes it for all those items.
     */
    private static final Map<ResourceLocation, BladeLength> bladeLengths = new HashMap<>();

    // Clase para el formato nuevo
    private static class BladeConfig {
        /**
         * Starts as an empty list, so a file without an "items" key gives zero items rather than
         * null.
         */
        public List<String> items = new ArrayList<>();
        /**
         * Left null when the JSON has no "params" key, which makes processNewFormatConfig reject
         * the file.
         */
        public BladeLengthParams params;
    }

    /**
     * Gson fills these fields by their exact names, so the JSON keys must use the same snake_case
     * spelling. Defaults here apply only to the grouped format; BladeLength has no no-argument
     * constructor, so in the flat format Gson leaves missing keys at zero or false.
     */
    private static class BladeLengthParams {
        public double start = 0.0;
        public double end = 0.0;
        public double angle = 0.0;
        public boolean rotate = false;
        public boolean mirror = false;
        public double fix_start = 0.0;
        public double vol_x = 1.0;
        public double vol_y = 1.0;
        public double vol_z = 1.0;
        public double cord_x = 0.1;
        public double cord_y = 0.1;
        public double cord_z = 0.1;
        public boolean disable_fire = false;
        public boolean bypass_fire = false;
        public boolean is_alt_fire = false;

        /**
         * Passes the fields positionally, so the order must follow the BladeLength constructor.
         */
        public BladeLength toBladeLength() {
            return new BladeLength(start, end, angle, rotate, mirror, fix_start, vol_x, vol_y, vol_z, cord_x, cord_y, cord_z, disable_fire, bypass_fire, is_alt_fire);
        }
    }

    public static void loadConfigFromAssets() {
        // Uses the client's resource manager, so the files come from loaded resource packs across
        // all namespaces.
        ResourceManager resourceManager = Minecraft.getInstance().getResourceManager();
        String directoryPath = "blade_parameters";

        try {
            Map<ResourceLocation, Resource> resources = resourceManager.listResources(
                    directoryPath,
                    path -> path.getPath().endsWith(".json")
            );

            if (resources.isEmpty()) {
                LOGGER.info("[LZM: Epic Fight] No se encontraron archivos en 'blade_parameters'");
                return;
            }

            LOGGER.info("[LZM: Epic Fight] Archivos JSON encontrados en 'blade_parameters':");

            // Sums per-file counts, so an item listed in two files is counted twice.
            int totalItemsLoaded = 0;
            for (ResourceLocation resource : resources.keySet()) {
                LOGGER.info(" - {}", resource);
                int itemsLoaded = loadConfigFromResource(resourceManager, resource);
                totalItemsLoaded += itemsLoaded;
            }

            LOGGER.info("[LZM: Epic Fight] Total de configuraciones cargadas: {} para {} items únicos",
                    resources.size(), totalItemsLoaded);
        } catch (Exception e) {
            // Per-file errors are caught inside loadConfigFromResource, so this mainly covers
            // failures while listing the resources.
            LOGGER.error("[LZM: Epic Fight] Error cargando configuración de assets", e);
        }
    }

    /**
     * Returns how many map entries this file wrote: zero for a missing resource, a path without
     * "weapon_", or a file neither format can read.
     */
    private static int loadConfigFromResource(ResourceManager resourceManager, ResourceLocation resourceLocation) {
        int itemsLoaded = 0;
        try {
            Optional<Resource> resourceOpt = resourceManager.getResource(resourceLocation);
            if (resourceOpt.isEmpty()) {
                LOGGER.warn("[LZM: Epic Fight] No se pudo acceder al archivo: {}", resourceLocation);
                return 0;
            }

            InputStream stream = resourceOpt.get().open();
            String json = new String(stream.readAllBytes(), StandardCharsets.UTF_8);

            Gson gson = new Gson();

            // Determinar qué formato usar
            String path = resourceLocation.getPath();

            // Solo procesar archivos cuya ruta contenga weapon_
            if (path.contains("weapon_")) {
                LOGGER.info("[LZM: Epic Fight] Procesando archivo de armas: {}", resourceLocation);

                try {
                    // Intentar formato nuevo primero
                    BladeConfig config = gson.fromJson(json, BladeConfig.class);
                    // A flat-format file parses here too, but with no "items" or "params" keys it
                    // yields params null and zero items, which sends it on to the flat parse
                    // below.
                    itemsLoaded = processNewFormatConfig(config, resourceLocation);

                    // Only a nonzero count counts as success; a grouped file whose ids are all
                    // invalid also falls through to the flat parse.
                    if (itemsLoaded > 0) {
                        LOGGER.info("[LZM: Epic Fight] Nuevo formato: {} items procesados de {}", itemsLoaded, resourceLocation);
                        return itemsLoaded; // Éxito con formato nuevo
                    }
                } catch (Exception e) {
                    // Si falla el formato nuevo, intentar el antiguo
                    LOGGER.debug("[LZM: Epic Fight] No es nuevo formato, intentando formato antiguo: {}", resourceLocation);
                }

                // A grouped file that reaches here fails to read its "items" array as a
                // BladeLength and is logged as invalid.
                try {
                    // Formato antiguo
                    Type type = new TypeToken<Map<String, BladeLength>>() {}.getType();
                    // An empty file gives null here, and the resulting failure in the loop is
                    // caught below.
                    Map<String, BladeLength> data = gson.fromJson(json, type);

                    for (Map.Entry<String, BladeLength> entry : data.entrySet()) {
                        // Keys that are not valid resource locations are skipped with a warning;
                        // valid ones replace any earlier entry without a log line.
                        ResourceLocation rl = ResourceLocation.tryParse(entry.getKey());
                        if (rl != null) {
                            bladeLengths.put(rl, entry.getValue());
                            itemsLoaded++;
                        } else {
                            LOGGER.warn("[LZM: Epic Fight] ResourceLocation inválido: {}", entry.getKey());
                        }
                    }
                    LOGGER.info("[LZM: Epic Fight] Formato antiguo: {} items procesados de {}", itemsLoaded, resourceLocation);
                } catch (Exception e) {
                    LOGGER.error("[LZM: Epic Fight] Formato JSON inválido en: {}", resourceLocation, e);
                }
            }

            // Also logged for files skipped by the "weapon_" check, which add nothing.
            LOGGER.info("[LZM: Epic Fight] Archivo procesado correctamente: {}", resourceLocation);
        } catch (Exception e) {
            LOGGER.error("[LZM: Epic Fight] Error procesando archivo: {}", resourceLocation, e);
        }

        return itemsLoaded;
    }

    // Método auxiliar para procesar formato nuevo
    private static int processNewFormatConfig(BladeConfig config, ResourceLocation source) {
        // items is null only when the JSON sets it to null explicitly, since its default is an
        // empty list.
        if (config == null || config.items == null || config.params == null) {
            LOGGER.warn("[LZM: Epic Fight] Configuración inválida en: {}", source);
            return 0;
        }

        int itemsLoaded = 0;
        // Built once and stored for every listed item, so all of them share this instance.
        BladeLength bladeLength = config.params.toBladeLength();

        for (String itemId : config.items) {
            ResourceLocation rl = ResourceLocation.tryParse(itemId);
            if (rl != null) {
                if (bladeLengths.containsKey(rl)) {
                    LOGGER.debug("[LZM: Epic Fight] Sobrescribiendo configuración para: {}", itemId);
                }
                bladeLengths.put(rl, bladeLength);
                itemsLoaded++;
            } else {
                LOGGER.warn("[LZM: Epic Fight] ResourceLocation inválido en lista: {}", itemId);
            }
        }

        LOGGER.debug("[LZM: Epic Fight] {} items configurados con los mismos parámetros", itemsLoaded);
        return itemsLoaded;
    }

    /**
     * Returns the stored instance for configured items; unknown items get a fresh object each
     * call, so changing it does not touch the map.
     */
    public static BladeLength getBladeLength(ItemStack item) {
        var id = BuiltInRegistries.ITEM.getKey(item.getItem());
        if (bladeLengths.containsKey(id)) {
            return bladeLengths.get(id);
        } else {
            // These values mirror the BladeLengthParams defaults, so an unconfigured item behaves
            // like a grouped entry with empty params.
            return new BladeLength(0, 0, 0, false, false, 0f, 1, 1, 1
                    ,0.1, 0.1, 0.1, false, false, false);
        }
    }

    /**
     * Lets callers tell a loaded entry from the default that getBladeLength would return.
     */
    public static boolean hasBladeConfig(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return bladeLengths.containsKey(id);
    }

    // Método para obtener estadísticas
    public static int getTotalConfigsLoaded() {
        // Counts distinct item ids, not files; an item set by two files counts once.
        return bladeLengths.size();
    }

    // Método para limpiar configuraciones
    public static void clearConfigs() {
        // Until loadConfigFromAssets runs again, every lookup returns the default.
        bladeLengths.clear();
        LOGGER.info("[LZM: Epic Fight] Configuraciones limpiadas");
    }

    @ApiStatus.Internal
    public static class BladeLength {
        public double start;
        public double end;
        public double angle;
        public boolean rotate;
        public boolean mirror;
        public double fix_start;
        public double vol_x;
        public double vol_y;
        public double vol_z;
        public double cord_x;
        public double cord_y;
        public double cord_z;
        public boolean disable_fire;
        public boolean bypass_fire;
        public boolean is_alt_fire;

        /**
         * All fifteen values are positional and several share a type, so swapping two arguments
         * compiles without error.
         */
        public BladeLength(double start, double end, double angle, boolean rotate, boolean mirror, double fix_start, double vol_x, double vol_y, double vol_z,
                           double cord_x, double cord_y, double cord_z, boolean disable_fire, boolean bypass_fire,boolean is_alt_fire) {
            this.start = start;
            this.end = end;
            this.angle = angle;
            this.rotate = rotate;
            this.mirror = mirror;
            this.fix_start = fix_start;
            this.vol_x = vol_x;
            this.vol_y = vol_y;
            this.vol_z = vol_z;
            this.cord_x = cord_x;
            this.cord_y = cord_y;
            this.cord_z = cord_z;
            this.disable_fire = disable_fire;
            this.bypass_fire = bypass_fire;
            this.is_alt_fire = is_alt_fire;
        }

        @Override
        public String toString() {
            // Shows only the first five fields; the volume, coordinate and fire values are
            // omitted.
            return String.format("BladeLength{start=%.2f, end=%.2f, angle=%.2f, rotate=%s, mirror=%s}",
                    start, end, angle, rotate, mirror);
        }
    }
}
