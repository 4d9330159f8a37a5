/*
 * Serves as the NeoForge entry point for the Epic Fight compatibility module. The constructor
 * keeps the mod event bus and container, then hands itself to the inherited CapabilityRun with a
 * display label. EpicFight, tagged for the "epicfight" mod id, creates the module folder and
 * registers its common config and a pack finder. It also subscribes shared handler classes to the
 * game bus and registers an extra Style enum. Last, it runs EpicFightClient on the logical client,
 * which adds client-only commands, screens, tooltips, overlays and input handlers.
 */
package lannerix.lazyutilities.modules.epicfight;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.core.LazyUtilitiesCore;
import lannerix.lazyutilities.core.annotations.CompatibilityRun;
import lannerix.lazyutilities.core.config.EpicFightModuleConfig;
import lannerix.lazyutilities.core.utilities.file.BuildPathOrFile;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.epicfight.capability.StyleNull;
import lannerix.lazyutilities.modules.epicfight.commands.LZMEpicFightClientCommands;
import lannerix.lazyutilities.modules.epicfight.commands.LZMEpicFightCommands;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.EFPlayerAttackSpeedEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.EpicFightKeyUseInputEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.EpicFightOnTargetEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.LZMEpicFightEventRunner;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.PlayerInteractionEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.client.EpicFightMovementInputEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.client.LZMEpicFightClientEventRunner;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.client.StaminaOverlayEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.client.EpicFightAFKEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.client.RegisterBladeModelConfig;
import lannerix.lazyutilities.modules.epicfight.forgeevents.client.ShadowTooltipEvent;
import lannerix.lazyutilities.modules.epicfight.packers.register.EpicFightAssetsAccessorFinder;
import lannerix.lazyutilities.modules.epicfight.runner.executor.ExecuteLegacyRunnerClient;
import lannerix.lazyutilities.modules.epicfight.runner.screen.LegacyRunnerScreenHandler;
import lannerix.lazyutilities.modules.epicfight.weaponry.ShapeJsonReaderSystem;

import yesman.epicfight.world.capabilities.item.Style;

@Mod(LZEpicFightMod.MODID)
public class LZEpicFightMod extends LazyUtilitiesCore {
    public static final Logger LOGGER = LogManager.getLogger(LZEpicFightMod.class);
    public static final String MODID = "lzm_epicfight";

    /**
     * Kept so that EpicFight and EpicFightClient can add mod-bus listeners after construction; the
     * pack finder and load-complete hooks go here rather than on the NeoForge game bus.
     */
    private final IEventBus modClassBus;
    private final ModContainer containerClass;
    /**
     * File name passed to registerConfig for the common spec; NeoForge resolves it relative to its
     * config directory.
     */
    private static final String EpicFightConfigFile = "lazy_utilities/LZM_EpicFight.toml";

    public LZEpicFightMod(IEventBus modEventBus, ModContainer container) {
        this.modClassBus = modEventBus;
        this.containerClass = container;

        // The fields are assigned before this call so they are ready whenever the methods below
        // run.
        CapabilityRun(this, "LZM: Epic Fight");
    }

    /**
     * Nothing in this class calls this private method directly; the annotation names the mod it is
     * tied to.
     */
    @CompatibilityRun(modid = "epicfight")
    private void EpicFight() {
        // Creates, if needed, the lazy_utilities/epicfight folder under the inherited game
        // directory path.
        BuildPathOrFile.buildPathFolder(gameDir.resolve("lazy_utilities").resolve("epicfight"));
        containerClass.registerConfig(ModConfig.Type.COMMON, EpicFightModuleConfig.EPICFIGHT_CONFIG, EpicFightConfigFile);
        modClassBus.addListener(EpicFightAssetsAccessorFinder::onAddPackFinders);

        // Registering a class object subscribes its static @SubscribeEvent methods; the handlers
        // in this group are registered on both sides.
        NeoForge.EVENT_BUS.register(LZMEpicFightEventRunner.class);
        NeoForge.EVENT_BUS.register(PlayerInteractionEvent.class);
        NeoForge.EVENT_BUS.register(LZMEpicFightCommands.CommandRegistry.class);
        NeoForge.EVENT_BUS.register(EFPlayerAttackSpeedEvent.class);
        NeoForge.EVENT_BUS.register(EpicFightKeyUseInputEvent.class);
        NeoForge.EVENT_BUS.register(EpicFightOnTargetEvent.class);
        // Registers StyleNull under the lzm_epicfight namespace with Epic Fight's Style enum
        // manager, the same manager that gives each StyleNull constant its universal ordinal.
        Style.ENUM_MANAGER.registerEnumCls("lzm_epicfight", StyleNull.class);

        // EpicFightClient goes through runOnLogicalSide with the LOGICAL_CLIENT policy and the
        // DEPURATE_ERROR error policy instead of being called directly, so its client-only
        // registrations are gated by side.
        ExecutionStatement.runOnLogicalSide(ExecutionStatement.ExecutionPolicyOnLogicalSide.LOGICAL_CLIENT, ExecutionStatement.ErrorPolicy.DEPURATE_ERROR, this::EpicFightClient);
    }

    private void EpicFightClient() {
        modClassBus.addListener(ExecuteLegacyRunnerClient::onLoadComplete);

        NeoForge.EVENT_BUS.register(LZMEpicFightClientCommands.CommandRegistry.class);
        NeoForge.EVENT_BUS.register(LZMEpicFightClientEventRunner.class);
        NeoForge.EVENT_BUS.register(EpicFightMovementInputEvent.class);
        NeoForge.EVENT_BUS.register(LegacyRunnerScreenHandler.class);
        NeoForge.EVENT_BUS.register(RegisterBladeModelConfig.class);
        NeoForge.EVENT_BUS.register(ShadowTooltipEvent.class);
        // The nested cache class is registered separately because registering ShadowTooltipEvent
        // covers only that class's own static handlers.
        NeoForge.EVENT_BUS.register(ShadowTooltipEvent.CodexSkillTooltipCache.class);
        NeoForge.EVENT_BUS.register(StaminaOverlayEvent.class);
        NeoForge.EVENT_BUS.register(EpicFightAFKEvent.class);
        NeoForge.EVENT_BUS.register(ShapeJsonReaderSystem.class);
    }

}
