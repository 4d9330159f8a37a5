/*
 * Sets up the elements module when the mod loader builds this entry class with the mod event bus
 * and container. The constructor first calls the inherited CapabilityRun with this instance and a
 * label. It then binds the element and sound registries and adds listeners to the mod bus,
 * subscribes the static handler classes on the game event bus, and registers the two common config
 * files. Client-only registrations live in LZElementsModClient, which the constructor hands to
 * ExecutionStatement under the logical-client policy instead of calling it directly. isEpicFight12
 * is public static state that starts false and is set only by EpicFight.
 */
package lannerix.lazyutilities.modules.elements;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.core.LazyUtilitiesCore;
import lannerix.lazyutilities.core.annotations.CompatibilityRun;
import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.core.config.ElementsModuleConfigClient;
import lannerix.lazyutilities.core.config.ElementsModuleParticleConfig;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageHandler;
import lannerix.lazyutilities.modules.elements.commands.LZMElementsCommands;
import lannerix.lazyutilities.modules.elements.forgeevents.ElementsOverrideHandler;
import lannerix.lazyutilities.modules.elements.forgeevents.client.ElementalAttributesTooltip;
import lannerix.lazyutilities.modules.elements.forgeevents.client.ElementalKnockbackHandler;
import lannerix.lazyutilities.modules.elements.forgeevents.client.ElementsClientEvents;
import lannerix.lazyutilities.modules.elements.forgeevents.trackers.CryoTrackerEvent;
import lannerix.lazyutilities.modules.elements.forgeevents.trackers.ElectroLightningEvent;
import lannerix.lazyutilities.modules.elements.forgeevents.trackers.GeoTrackerEvent;
import lannerix.lazyutilities.modules.elements.forgeevents.trackers.HydroPotionTrackerEvent;
import lannerix.lazyutilities.modules.elements.forgeevents.trackers.HydroTrackerEvent;
import lannerix.lazyutilities.modules.elements.forgeevents.trackers.PyroTrackerEvent;
import lannerix.lazyutilities.modules.elements.registry.ElementsDataComponents;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import lannerix.lazyutilities.modules.elements.registry.ElementsSounds;

/**
 * This id and MODID below carry the same string and must be changed together.
 */
@Mod("lzm_elements")
public class LZElementsMod extends LazyUtilitiesCore
{
    public static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);
    /**
     * Config file names are paths relative to the game's config folder, so all three files share
     * one lazy_utilities subfolder.
     */
    private static final String ElementsConfigFile = "lazy_utilities/LZM_Elements.toml";
    private static final String ElementsParticleConfigFile = "lazy_utilities/LZM_Elements-Particles.toml";
    private static final String ElementsClientConfigFile = "lazy_utilities/LZM_Elements-Client.toml";
    public static final String MODID = "lzm_elements";
    /**
     * Only EpicFight sets this to true; it stays false unless that method is invoked.
     */
    public static boolean isEpicFight12 = false;

    public LZElementsMod(IEventBus modEventBus, ModContainer container) {
        // Runs before any of this module's registrations, with this instance and a label as its
        // only inputs.
        CapabilityRun(this, "LZM: Elements");
        //ROOT
        ElementsList.REGISTRY.register(modEventBus);
        ElementsSounds.REGISTRY.register(modEventBus);
        // These listeners are method references, and NeoForge infers the event each one handles
        // from the method's parameter type.
        modEventBus.addListener(ElementsDamageType::registerDamageTypes);
        modEventBus.addListener(ElementsDataComponents::register);
        modEventBus.addListener(ElementsOverrideHandler::addElementList);

        //FORGE
        //COMMANDS
        NeoForge.EVENT_BUS.register(LZMElementsCommands.CommandRegistry.class);
        //EVENT
        NeoForge.EVENT_BUS.register(ElementalDamageHandler.class);
        // Registering a Class object subscribes only its static event methods, so these handlers
        // must keep their listeners static.
        NeoForge.EVENT_BUS.register(ElementalKnockbackHandler.class);
        NeoForge.EVENT_BUS.register(CryoTrackerEvent.class);
        NeoForge.EVENT_BUS.register(ElectroLightningEvent.class);
        NeoForge.EVENT_BUS.register(GeoTrackerEvent.class);
        NeoForge.EVENT_BUS.register(HydroPotionTrackerEvent.class);
        NeoForge.EVENT_BUS.register(HydroTrackerEvent.class);
        NeoForge.EVENT_BUS.register(PyroTrackerEvent.class);
        NeoForge.EVENT_BUS.register(ElementsOverrideHandler.class);

        //CONFIG
        container.registerConfig(ModConfig.Type.COMMON, ElementsModuleConfig.ELEMENTS_CONFIG, ElementsConfigFile);
        // Both specs are COMMON but use separate files, so each spec is loaded from and saved to
        // its own file.
        container.registerConfig(ModConfig.Type.COMMON, ElementsModuleParticleConfig.ELEMENTS_PARTICLE_CONFIG, ElementsParticleConfigFile);

        //CLIENT
        ExecutionStatement.runOnLogicalSide(ExecutionStatement.ExecutionPolicyOnLogicalSide.LOGICAL_CLIENT,
                ExecutionStatement.ErrorPolicy.DEPURATE_ERROR,
                () -> LZElementsModClient(modEventBus, container));
    }

    /**
     * Registers the tooltip and client event handlers and the CLIENT config. The constructor
     * reaches it only through ExecutionStatement with LOGICAL_CLIENT and DEPURATE_ERROR, so keep
     * anything that needs client classes in here rather than in the constructor.
     */
    public void LZElementsModClient(IEventBus modEventBus, ModContainer container) {
        //FORGE
        NeoForge.EVENT_BUS.register(ElementalAttributesTooltip.class);
        NeoForge.EVENT_BUS.register(ElementsClientEvents.class);

        //CONFIG
        container.registerConfig(ModConfig.Type.CLIENT, ElementsModuleConfigClient.ELEMENTS_CONFIG, ElementsClientConfigFile);
    }

    /**
     * Marked with a compatibility annotation naming the epicfight modid and a version range, and
     * not called from this class. Whether the flag is set therefore depends on whatever code reads
     * that annotation.
     */
    @CompatibilityRun(modid = "epicfight", version = ">=20.12.0")
    private void EpicFight() {
        isEpicFight12 = true;
    }
}
