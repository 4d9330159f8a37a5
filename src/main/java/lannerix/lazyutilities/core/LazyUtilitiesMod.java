/*
 * Sets up the mod when NeoForge constructs it. It creates the global datapack and resourcepack
 * folders under the game directory, and attaches the creative-tab register and the pack-finder and
 * payload listeners to the mod event bus. It also registers handler classes and the common config.
 * Client config and client handler classes are registered only through
 * ExecutionStatement.runOnLogicalSide with the logical-client policy. When the mod bus later fires
 * RegisterPayloadHandlersEvent, seven client-to-server and eight server-to-client payload types
 * are bound to their static handle methods.
 */
package lannerix.lazyutilities.core;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.core.annotations.CompatibilityRun;
import lannerix.lazyutilities.core.annotations.CompatibilityRuns;
import lannerix.lazyutilities.core.client.keys.LazyUtilitiesKeyBinding;
import lannerix.lazyutilities.core.client.shader.ColorOverlay;
import lannerix.lazyutilities.core.client.shader.ImpactFrame;
import lannerix.lazyutilities.core.client.shader.NoiseOverlay;
import lannerix.lazyutilities.core.client.shader.RadialBlurIn;
import lannerix.lazyutilities.core.client.shader.RadialBlurOut;
import lannerix.lazyutilities.core.commands.LazyUtilitiesCommands;
import lannerix.lazyutilities.core.commands.LazyUtilitiesCommandsClient;
import lannerix.lazyutilities.core.config.LazyUtilitiesConfigClient;
import lannerix.lazyutilities.core.config.LazyUtilitiesConfigCommon;
import lannerix.lazyutilities.core.forgeevents.api.EventCoreRunner;
import lannerix.lazyutilities.core.forgeevents.api.OnTargetEvent;
import lannerix.lazyutilities.core.forgeevents.api.PlayerAttackSpeedEvent;
import lannerix.lazyutilities.core.forgeevents.api.PlayerKeyUseInputEvent;
import lannerix.lazyutilities.core.forgeevents.api.client.CameraControllerEvent;
import lannerix.lazyutilities.core.forgeevents.api.client.KeyUseInputEventSync;
import lannerix.lazyutilities.core.forgeevents.api.client.PlayerMovementInputEvent;
import lannerix.lazyutilities.core.forgeevents.client.CodexScreenEvent;
import lannerix.lazyutilities.core.forgeevents.client.CodexTooltipEvent;
import lannerix.lazyutilities.core.packers.register.LazyUtilitiesAssetsAccessorFinder;
import lannerix.lazyutilities.core.packers.register.LazyUtilitiesDataAccessorFinder;
import lannerix.lazyutilities.core.utilities.file.BuildPathOrFile;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.network.CTSColorOverlayPacket;
import lannerix.lazyutilities.core.utilities.network.CTSFocalTagSyncPacket;
import lannerix.lazyutilities.core.utilities.network.CTSImpactFramePacket;
import lannerix.lazyutilities.core.utilities.network.CTSMessageApplyCooldown;
import lannerix.lazyutilities.core.utilities.network.CTSNoiseOverlayPacket;
import lannerix.lazyutilities.core.utilities.network.CTSParticlePacket;
import lannerix.lazyutilities.core.utilities.network.CTSShaderCancelPacket;
import lannerix.lazyutilities.core.utilities.network.STCColorOverlayPacket;
import lannerix.lazyutilities.core.utilities.network.STCFocalTagSyncPacket;
import lannerix.lazyutilities.core.utilities.network.STCImpactFramePacket;
import lannerix.lazyutilities.core.utilities.network.STCNoiseOverlayPacket;
import lannerix.lazyutilities.core.utilities.network.STCParticlePacket;
import lannerix.lazyutilities.core.utilities.network.STCShaderCancelPacket;
import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.core.utilities.network.STCUnFocalTagSyncPacket;

@Mod("lazy_utilities")
public class LazyUtilitiesMod extends LazyUtilitiesCore {

    public static final Logger LOGGER = LogManager.getLogger(LazyUtilitiesMod.class);

    /**
     * File names passed to container.registerConfig: the common one in the constructor, the client
     * one only in LazyUtilitiesModClient.
     */
    private static final String LazyUtilitiesConfigFile = "lazy_utilities/LazyUtilities-Client.toml";
    private static final String LazyUtilitiesConfigCommonFile = "lazy_utilities/LazyUtilities-Common.toml";


    /**
     * NeoForge passes the mod's own event bus and container here. Every listener is added now
     * because those buses fire their registration events after construction.
     */
    public LazyUtilitiesMod(IEventBus modEventBus, ModContainer container) {
        // Runs before any folder or registry setup, with this instance and the display name.
        CapabilityRun(this, "Lazy Utilities");
        // Resolves gameDir/lazy_utilities/global/datapacks, using the gameDir inherited from
        // LazyUtilitiesCore, and hands it to BuildPathOrFile.buildPathFolder. The next call does
        // the same for resourcepacks.
        BuildPathOrFile.buildPathFolder(
                gameDir.resolve("lazy_utilities").resolve("global").resolve("datapacks")
        );

        BuildPathOrFile.buildPathFolder(
                gameDir.resolve("lazy_utilities").resolve("global").resolve("resourcepacks")
        );

        // Attaching the deferred register is what makes the creative tab exist. Without it,
        // LazyUtilitiesCCT.LAZY_UTILITIES would stay unbound.
        LazyUtilitiesCCT.REGISTRY.register(modEventBus);

        // Both pack-finder hooks listen on the mod bus, and each method reference's parameter type
        // picks the event.
        modEventBus.addListener(
                LazyUtilitiesAssetsAccessorFinder::onAddPackFinders
        );

        modEventBus.addListener(
                LazyUtilitiesDataAccessorFinder::onAddPackFinders
        );

        // Payload types are bound only when RegisterPayloadHandlersEvent fires, so a packet added
        // to registerPayload is picked up through this one listener.
        modEventBus.addListener(LazyUtilitiesMod::registerPayloads);

        // Register ourselves for server, other game events we are interested in
        NeoForge.EVENT_BUS.register(LazyUtilitiesCore.class);
        // Passing a Class registers its static @SubscribeEvent methods on the game bus. These
        // classes are registered on both logical sides, unlike those in LazyUtilitiesModClient.
        NeoForge.EVENT_BUS.register(LazyUtilitiesCommands.CommandRegistry.class);
        NeoForge.EVENT_BUS.register(EventCoreRunner.class);
        NeoForge.EVENT_BUS.register(PlayerAttackSpeedEvent.class);
        NeoForge.EVENT_BUS.register(PlayerKeyUseInputEvent.class);
        NeoForge.EVENT_BUS.register(OnTargetEvent.class);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        container.registerConfig(ModConfig.Type.COMMON, LazyUtilitiesConfigCommon.LAZY_UTILITIES_COMMON_CONFIG, LazyUtilitiesConfigCommonFile);

        // Client config and client handlers go through runOnLogicalSide with LOGICAL_CLIENT and
        // DEPURATE_ERROR as the error policy, so the classes they reference are registered only
        // where that policy matches.
        ExecutionStatement.runOnLogicalSide(ExecutionStatement.ExecutionPolicyOnLogicalSide.LOGICAL_CLIENT, ExecutionStatement.ErrorPolicy.DEPURATE_ERROR,
                () -> this.LazyUtilitiesModClient(modEventBus, container));

        // Same side and error policy as the call above, here for the client command registry and
        // the shader tick handlers.
        ExecutionStatement.runOnLogicalSide(ExecutionStatement.ExecutionPolicyOnLogicalSide.LOGICAL_CLIENT, ExecutionStatement.ErrorPolicy.DEPURATE_ERROR,
                this::LazyUtilitiesModShader);

    }

    /**
     * Registers the client config file. LazyUtilitiesKeyBinding goes on the mod bus, while the
     * tooltip, screen, movement, key-sync and camera handlers go on the game bus, so moving a
     * class between buses changes which events it receives.
     */
    private void LazyUtilitiesModClient(IEventBus modEventBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, LazyUtilitiesConfigClient.LAZY_UTILITIES_CONFIG, LazyUtilitiesConfigFile);

        modEventBus.register(LazyUtilitiesKeyBinding.class);
        NeoForge.EVENT_BUS.register(CodexTooltipEvent.class);
        NeoForge.EVENT_BUS.register(CodexScreenEvent.class);
        NeoForge.EVENT_BUS.register(PlayerMovementInputEvent.class);
        NeoForge.EVENT_BUS.register(KeyUseInputEventSync.class);
        NeoForge.EVENT_BUS.register(CameraControllerEvent.class);
    }

    /**
     * Registers the client command registry and five screen-effect tick handler classes on the
     * game bus.
     */
    private void LazyUtilitiesModShader() {



        NeoForge.EVENT_BUS.register(LazyUtilitiesCommandsClient.CommandRegistry.class);
        NeoForge.EVENT_BUS.register(ImpactFrame.ImpactFrameTickEvents.class);
        NeoForge.EVENT_BUS.register(NoiseOverlay.NoiseTickEvent.class);
        NeoForge.EVENT_BUS.register(RadialBlurIn.RadialBlurInTickEvent.class);
        NeoForge.EVENT_BUS.register(RadialBlurOut.RadialBlurOutTickEvent.class);
        NeoForge.EVENT_BUS.register(ColorOverlay.ColorTickEvent.class);
    }


    /**
     * Tagged with three mod ids through CompatibilityRuns; when run, it only turns
     * DelegateCameraControl on.
     */
    @CompatibilityRuns({
            @CompatibilityRun(modid = "nimble"),
            @CompatibilityRun(modid = "betterthirdperson"),
            @CompatibilityRun(modid = "customcameraview")
    })
    private void DelegateCameraControl () {
        // The flag is only set to true here and never cleared, so repeated runs leave it
        // unchanged.
        if (!CameraControllerEvent.DelegateCameraControl) {
            CameraControllerEvent.DelegateCameraControl = true;
        }
    }

    /**
     * Single-id variant that turns on ShoulderSurfing as well as DelegateCameraControl.
     */
    @CompatibilityRun(modid = "shouldersurfing")
    private void DelegateCameraControlShoulder () {
        if (!CameraControllerEvent.DelegateCameraControl) {
            CameraControllerEvent.DelegateCameraControl = true;
        }

        // Checked after DelegateCameraControl, so after one run both flags are true.
        if (!CameraControllerEvent.ShoulderSurfing) {
            CameraControllerEvent.ShoulderSurfing = true;
        }
    }

    /**
     * Takes the registrar for the lazy_utilities namespace from the event and hands it to
     * registerPayload, which does the binding.
     */
    private static void registerPayloads(final RegisterPayloadHandlersEvent event){
        registerPayload(
                event.registrar("lazy_utilities")
        );
    }

    /**
     * Public so the same bindings can be applied to any PayloadRegistrar. Each type's TYPE and
     * STREAM_CODEC come from its own class, and each lambda forwards to that class's static
     * handle. playToServer handlers run on the receiving server and playToClient ones on the
     * receiving client, so a payload placed under the wrong heading is registered for the wrong
     * direction.
     */
    public static void registerPayload(final PayloadRegistrar registrar){
        /* c to s */
        registrar.playToServer(CTSMessageApplyCooldown.TYPE, CTSMessageApplyCooldown.STREAM_CODEC,
                (payload, context) -> CTSMessageApplyCooldown.handle(payload, context));

        // Focal tags, particles, colour overlay, impact frame, noise overlay and shader cancel
        // each have a type in both directions. The cooldown message is only server-bound, while
        // text particles and un-focal-tag sync are only client-bound.
        registrar.playToServer(CTSFocalTagSyncPacket.TYPE, CTSFocalTagSyncPacket.STREAM_CODEC,
                (payload, context) -> CTSFocalTagSyncPacket.handle(payload, context));

        registrar.playToServer(CTSParticlePacket.TYPE, CTSParticlePacket.STREAM_CODEC,
                (payload, context) -> CTSParticlePacket.handle(payload, context));

        registrar.playToServer(CTSColorOverlayPacket.TYPE, CTSColorOverlayPacket.STREAM_CODEC,
                (payload, context) -> CTSColorOverlayPacket.handle(payload, context));

        registrar.playToServer(CTSImpactFramePacket.TYPE, CTSImpactFramePacket.STREAM_CODEC,
                (payload, context) -> CTSImpactFramePacket.handle(payload, context));

        registrar.playToServer(CTSNoiseOverlayPacket.TYPE, CTSNoiseOverlayPacket.STREAM_CODEC,
                (payload, context) -> CTSNoiseOverlayPacket.handle(payload, context));

        registrar.playToServer(CTSShaderCancelPacket.TYPE, CTSShaderCancelPacket.STREAM_CODEC,
                (payload, context) -> CTSShaderCancelPacket.handle(payload, context));

        /* s to c */
        registrar.playToClient(STCFocalTagSyncPacket.TYPE, STCFocalTagSyncPacket.STREAM_CODEC,
                (payload, context) -> STCFocalTagSyncPacket.handle(payload, context));

        registrar.playToClient(STCParticlePacket.TYPE, STCParticlePacket.STREAM_CODEC,
                (payload, context) -> STCParticlePacket.handle(payload, context));

        registrar.playToClient(STCTextParticlePacket.TYPE, STCTextParticlePacket.STREAM_CODEC,
                (payload, context) -> STCTextParticlePacket.handle(payload, context));

        registrar.playToClient(STCUnFocalTagSyncPacket.TYPE, STCUnFocalTagSyncPacket.STREAM_CODEC,
                (payload, context) -> STCUnFocalTagSyncPacket.handle(payload, context));

        registrar.playToClient(STCColorOverlayPacket.TYPE, STCColorOverlayPacket.STREAM_CODEC,
                (payload, context) -> STCColorOverlayPacket.handle(payload, context));

        registrar.playToClient(STCImpactFramePacket.TYPE, STCImpactFramePacket.STREAM_CODEC,
                (payload, context) -> STCImpactFramePacket.handle(payload, context));

        registrar.playToClient(STCNoiseOverlayPacket.TYPE, STCNoiseOverlayPacket.STREAM_CODEC,
                (payload, context) -> STCNoiseOverlayPacket.handle(payload, context));

        // Last of the eight client-bound types; a new payload needs its own line in one of these
        // two blocks or it is never registered on this registrar.
        registrar.playToClient(STCShaderCancelPacket.TYPE, STCShaderCancelPacket.STREAM_CODEC,
                (payload, context) -> STCShaderCancelPacket.handle(payload, context));

    }
}
