/*
 * Loads per-item weapon particle settings from JSON assets into a static map keyed by item id, and
 * answers lookups from it. The first client login triggers one scan of every .json under
 * weaponry_parameters. Each file is parsed into a list of items plus one WeaponryParams,
 * validated, and stored under each listed item. A failure in one file is logged and skips only
 * that file. Lookups for unlisted items return a WeaponryParams whose four parts are null.
 */
package lannerix.lazyutilities.modules.epicfight.weaponry;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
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
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.core.exceptions.OutrangePacketException;
import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;

public class ShapeJsonReaderSystem {
    /**
     * Filled by processNewFormatConfig and emptied only by clearWeaponryParams. A later file that
     * lists an item already present replaces that item's entry.
     */
    private static final Map<ResourceLocation, WeaponryParams> weaponryParams = new HashMap<>();
    /**
     * Guards onClientLogin so the assets are scanned only once while this class is loaded;
     * reloadWeaponryParams does not reset it.
     */
    private static boolean isRegister = false;
    private static final Gson GSON = new Gson();
    public static final Logger LOGGER = LogManager.getLogger(LZEpicFightMod.class);

    @SubscribeEvent
    public static void onClientLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        if(!isRegister){
            loadConfigFromAssets();
            isRegister = true;
        }
    }

    /**
     * An error thrown while listing resources is logged, not rethrown, and the map keeps whatever
     * entries it already held.
     */
    public static void loadConfigFromAssets() {
        ResourceManager resourceManager = Minecraft.getInstance().getResourceManager();
        String directoryPath = "weaponry_parameters";
        try {
            Map<ResourceLocation, Resource> resources = resourceManager.listResources(
                    directoryPath,
                    path -> path.getPath().endsWith(".json")
            );

            if (resources.isEmpty()) {
                LOGGER.info("[LZM: Epic Fight] No JSON files found in 'weaponry_parameters'");
                return;
            }

            LOGGER.info("[LZM: Epic Fight] JSON files found in 'weaponry_parameters':");
            int totalItemsLoaded = 0;

            for (ResourceLocation resource : resources.keySet()) {
                LOGGER.info(" - {}", resource);
                // readFile returns the number of items it stored, or 0 on any failure. The total
                // therefore counts item entries written, including ids repeated across files.
                totalItemsLoaded += readFile(resourceManager, resource);
            }

            LOGGER.info("[LZM: Epic Fight] Total configs loaded: {} for {} unique items", resources.size(), totalItemsLoaded);
        } catch (Exception e) {
            LOGGER.error("[LZM: Epic Fight] Error loading asset configs", e);
        }

    }

    private static int readFile(ResourceManager resourceManager, ResourceLocation resourceLocation) {
        try {
            Optional<Resource> resourceOpt = resourceManager.getResource(resourceLocation);
            if (resourceOpt.isEmpty()) {
                LOGGER.warn("[LZM: Epic Fight] Could not access file: {}", resourceLocation);
                return 0;
            }

            // Every lookup below assumes its member is present. A missing items array,
            // weaponry_params, shape, type, size or density makes a get return null and the next
            // call throw; the outer catch logs it and the file counts 0.
            try (InputStream stream = resourceOpt.get().open()) {
                String json = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
                JsonObject jsonObject = JsonParser.parseString(json).getAsJsonObject();

                LOGGER.info("[LZM: Epic Fight] Processing weapon config: {}", resourceLocation);

                List<String> items = new ArrayList<>();
                JsonArray itemsArray = jsonObject.getAsJsonArray("items");
                // Each element must be a JSON primitive; an array or object element throws and
                // rejects the whole file.
                for (JsonElement item : itemsArray) {
                    items.add(item.getAsString());
                }

                JsonObject weaponryParamsObj = jsonObject.getAsJsonObject("weaponry_params");
                JsonObject shapeObj = weaponryParamsObj.getAsJsonObject("shape");
                String type = shapeObj.get("type").getAsString();
                double size = shapeObj.get("size").getAsDouble();
                double density = shapeObj.get("density").getAsDouble();

                // The optional shape fields are read by type here. size and density go through
                // RawShapeConfig, whose constructor rejects values of 0 or less.
                RawShape shape = buildRawShapeFromType(type, shapeObj);
                RawShapeConfig shapeConfig = new RawShapeConfig(type, shape, size, density);

                Gson gson = new Gson();
                // Gson returns null for a missing sub-object, so the beam, fire and rotation
                // sections are optional. The particle engine skips a null beam or rotation config.
                RawBeamConfig beamConfig = gson.fromJson(weaponryParamsObj.getAsJsonObject("beam_config"), RawBeamConfig.class);
                RawFireConfig fireConfig = gson.fromJson(weaponryParamsObj.getAsJsonObject("fire_config"), RawFireConfig.class);
                RawRotationConfig rotationConfig = gson.fromJson(weaponryParamsObj.getAsJsonObject("rotation_config"), RawRotationConfig.class);

                WeaponryConfig config = new WeaponryConfig();
                config.items = items;
                config.weaponry_params = new WeaponryParams(shapeConfig, beamConfig, rotationConfig, fireConfig);

                return processNewFormatConfig(config, resourceLocation);
            }
        } catch (Exception e) {
            LOGGER.error("[LZM: Epic Fight] Error reading file: {}", resourceLocation, e);
            return 0;
        }
    }

    /**
     * Fields missing from the JSON default to 0.0, and an unknown type throws from fromString
     * before any record is built. ARC's default angle of 0 fails RawArcCurveShape's range check,
     * so an arc file must give an angle in (0, 360].
     */
    private static RawShape buildRawShapeFromType(String type, JsonObject shapeObj) {
        ShapeComputingSystem.ShapeTypes shapeType = ShapeComputingSystem.ShapeTypes.fromString(type);

        return switch (shapeType) {
            case LINEAR -> new RawLinearCurveShape();
            case PARABOLIC -> {
                double height = shapeObj.has("height") ? shapeObj.get("height").getAsDouble() : 0.0;
                yield new RawParabolicCurveShape(height);
            }
            case ARC -> {
                double angle = shapeObj.has("angle") ? shapeObj.get("angle").getAsDouble() : 0.0;
                yield new RawArcCurveShape(angle);
            }
            case SQUARE -> {
                double width = shapeObj.has("width") ? shapeObj.get("width").getAsDouble() : 0.0;
                double depth = shapeObj.has("depth") ? shapeObj.get("depth").getAsDouble() : 0.0;
                yield new RawSquareVolumeShape(width, depth);
            }
            case CUBE -> {
                double width = shapeObj.has("width") ? shapeObj.get("width").getAsDouble() : 0.0;
                double height = shapeObj.has("height") ? shapeObj.get("height").getAsDouble() : 0.0;
                double depth = shapeObj.has("depth") ? shapeObj.get("depth").getAsDouble() : 0.0;
                yield new RawCubeVolumeShape(width, height, depth);
            }
        };
    }

    /**
     * Returns how many item ids were stored. The shape is validated once before the loop, so a
     * mismatch throws out to readFile and no item from that file is stored.
     */
    private static int processNewFormatConfig(WeaponryConfig config, ResourceLocation source) {
        if (config == null || config.items == null || config.weaponry_params == null) {
            LOGGER.warn("[LZM: Epic Fight] Invalid configuration in: {}", source);
            return 0;
        }

        int itemsLoaded = 0;


        RawShapeConfig shapeConfig = config.weaponry_params.shape();
        validateShape(shapeConfig, source);

        RawBeamConfig beamConfig = config.weaponry_params.beam_config;
        RawFireConfig fireConfig = config.weaponry_params.fire_config();
        RawRotationConfig rotationConfig = config.weaponry_params.rotation_config;


        for (String itemId : config.items) {
            // tryParse yields null for text that is not a valid resource location. Such ids are
            // skipped with a warning and not counted.
            ResourceLocation rl = ResourceLocation.tryParse(itemId);
            if (rl == null) {
                LOGGER.warn("[LZM: Epic Fight] Invalid ResourceLocation: {}", itemId);
                continue;
            }

            if (weaponryParams.containsKey(rl)) {
                LOGGER.debug("[LZM: Epic Fight] Overwriting config for: {}", itemId);
            }

            // Each item gets its own WeaponryParams, but all items from one file share the same
            // nested config records.
            weaponryParams.put(rl, new WeaponryParams(shapeConfig, beamConfig, rotationConfig, fireConfig));
            itemsLoaded++;
        }

        LOGGER.debug("[LZM: Epic Fight] {} items configured with shared parameters", itemsLoaded);
        return itemsLoaded;
    }

    private static void validateShape(RawShapeConfig config, ResourceLocation source) {
        ShapeComputingSystem.ShapeTypes type = config.getParsedTypes();
        RawShape shape = config.shape();

        // Pairs each type with the one raw record it may hold. The switch expression must cover
        // every enum constant, so a new ShapeTypes constant will not compile here until it gets a
        // case.
        boolean matches = switch (type) {
            case LINEAR -> shape instanceof RawLinearCurveShape;
            case PARABOLIC -> shape instanceof RawParabolicCurveShape;
            case ARC -> shape instanceof RawArcCurveShape;
            case SQUARE -> shape instanceof RawSquareVolumeShape;
            case CUBE -> shape instanceof RawCubeVolumeShape;
        };

        if (!matches) {
            throw new OutrangePacketException(
                    "[LZM: Epic Fight] Shape mismatch in "
                            + source + " → type: " + type + ", shape: "
                            + shape.getClass().getSimpleName()
            );
        }
    }

    /**
     * An item with no entry gets a fresh WeaponryParams of four nulls rather than null, so callers
     * test shape() for null instead of testing the result.
     */
    public static WeaponryParams getWeaponryParams(ItemStack item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item.getItem());
        return weaponryParams.getOrDefault(id, new WeaponryParams(null, null, null, null));
    }

    public static boolean hasWeaponryParams(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return weaponryParams.containsKey(id);
    }

    public static int getTotalWeaponryParams() {
        return weaponryParams.size();
    }

    public static void clearWeaponryParams() {
        weaponryParams.clear();
        LOGGER.info("[LZM: Epic Fight] Weapon configs cleared");
    }

    /**
     * Clears first, so items dropped from the assets lose their entries. If the scan then fails,
     * the map may stay empty or only partly filled.
     */
    public static void reloadWeaponryParams() {
        clearWeaponryParams();
        loadConfigFromAssets();
    }


    /**
     * Holder that readFile fills field by field and passes to processNewFormatConfig.
     */
    private static class WeaponryConfig {
        public List<String> items = new ArrayList<>();
        public WeaponryParams weaponry_params;

        public WeaponryConfig() {
        }
    }

    /**
     * Sealed, so these five records are the only raw shapes; validateShape pairs each one with one
     * ShapeTypes constant.
     */
    public sealed interface RawShape permits
            RawLinearCurveShape, RawParabolicCurveShape, RawArcCurveShape,
            RawSquareVolumeShape, RawCubeVolumeShape {}

    public record RawLinearCurveShape() implements RawShape {}

    public record RawParabolicCurveShape(double height) implements RawShape {}

    public record RawArcCurveShape(double angle) implements RawShape {
        public RawArcCurveShape {
            // Degrees are accepted in (0, 360]. 360 is a full circle, while 0 and negative angles
            // are rejected.
            if (angle <= 0 || angle > 360) {
                throw new OutrangePacketException("Angle must be between 0 and 360 degrees");
            }
        }
    }

    public record RawSquareVolumeShape(double width, double depth) implements RawShape {}

    public record RawCubeVolumeShape(double width, double height, double depth) implements RawShape {}

    public record RawShapeConfig(
            String type,
            RawShape shape,
            double size,
            double density
    ) {
        /**
         * Validated at construction, so every stored RawShapeConfig has a positive size and
         * density. The type string is not checked here but on each getParsedTypes call.
         */
        public RawShapeConfig {
            if (size <= 0) throw new OutrangePacketException("Size must be greater than 0");
            if (density <= 0) throw new OutrangePacketException("Density must be greater than 0");
        }

        /**
         * Parses the stored string again on every call and throws OutrangePacketException for an
         * unknown type.
         */
        public ShapeComputingSystem.ShapeTypes getParsedTypes(){
            return ShapeComputingSystem.ShapeTypes.fromString(type);
        }
    }

    public record RawBeamConfig(
            boolean is_mirror,
            float x_cord,
            float y_cord,
            float z_cord
    ) {}

    public record RawRotationConfig(
            float x_rotation,
            float y_rotation,
            float z_rotation
    ) {}

    public record RawFireConfig(
            boolean is_disable_fire,
            boolean is_bypass_fire,
            boolean is_alternative_fire
    ) {}

    /**
     * Any of the four parts may be null. getWeaponryParams returns all nulls for unknown items,
     * and Gson gives null for missing beam, rotation or fire sections.
     */
    public record WeaponryParams(
            RawShapeConfig shape,
            RawBeamConfig beam_config,
            RawRotationConfig rotation_config,
            RawFireConfig fire_config
    ) {}

}
