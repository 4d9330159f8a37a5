/*
 * Registers client-side chat commands under "/lazy-utilities core client" that start screen shader
 * effects and scripted camera transitions. The register* builders nest Brigadier literal and
 * argument nodes. Each executes lambda reads the parsed arguments back by name and hands them to a
 * trigger* helper. That helper calls a static entry point on a shader or camera class and returns
 * Brigadier's result count: 1 on success, or 0 after a red failure message. The impact-frame
 * commands also send a packet to the server, and CommandRegistry's event handler feeds the client
 * command dispatcher into registerClient when client command registration fires.
 */
package lannerix.lazyutilities.core.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec2Argument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import lannerix.lazyutilities.core.client.shader.ColorOverlay;
import lannerix.lazyutilities.core.client.shader.ImpactFrame;
import lannerix.lazyutilities.core.client.shader.NoiseOverlay;
import lannerix.lazyutilities.core.client.shader.RadialBlurIn;
import lannerix.lazyutilities.core.client.shader.RadialBlurOut;
import lannerix.lazyutilities.core.forgeevents.api.client.CameraControllerEvent;
import lannerix.lazyutilities.core.utilities.data.LazyRGB;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.network.CTSImpactFramePacket;

/**
 * Marked client-only because every command here drives client rendering or camera state, or sends
 * a client-to-server packet.
 */
@OnlyIn(value = Dist.CLIENT)
public class LazyUtilitiesCommandsClient {

    /**
     * Builds "/lazy-utilities core client shader ..." and "/lazy-utilities core client camera ..."
     * on the client dispatcher.
     */
    public static void registerClient(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits on the root node, so sources below level 2 cannot reach or run
        // any command beneath it; core and client are plain literals with no executes, so only the
        // shader and camera leaves are runnable.
        dispatcher.register(
                Commands.literal("lazy-utilities")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.literal("core")
                                .then(Commands.literal("client")
                                                .then(registerShaderCommands())
                                                .then(registerCameraCommands())
                                )
                        )
        );
    }


    //=========================================================================================================================//
    //                                              UTILITY METHODS for SHADER COMMANDS                                        //
    //=========================================================================================================================//
    private static int triggerRadialBlurIn(int shaderInTime,int shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample) {
        // Returns 1 as the Brigadier success count; the effect call hands nothing back, so this
        // helper reports success whenever the call returns normally.
        RadialBlurIn.triggerRadialBlurEffect(shaderInTime, shaderHoldTime, shaderOutTime, shaderStrength, shaderSample);
        return 1;
    }


    private static int triggerRadialBlurOut(int shaderInTime,int shaderHoldTime, int shaderOutTime, float shaderStrength, int shaderSample) {
        // Same contract and argument order as triggerRadialBlurIn; only the effect class differs.
        RadialBlurOut.triggerRadialBlurEffect(shaderInTime, shaderHoldTime, shaderOutTime, shaderStrength, shaderSample);
        return 1;
    }


    private static int triggerNoiseOverlay(int shaderTime, float shaderIntensity, float shaderScale, LazyRGB colorRGB) {
        // Takes a single duration instead of in/hold/out timing, with the colour passed as one
        // LazyRGB built by the caller from the three parsed channels.
        NoiseOverlay.triggerNoiseEffect(shaderTime, shaderIntensity, shaderScale, colorRGB);
        return 1;
    }

    private static int triggerColorOverlay(int shaderInTime,int shaderHoldTime, int shaderOutTime, float ShaderIntensity, LazyRGB colorRGB) {
        // Forwards timing, intensity and colour unchanged; no range check happens here beyond the
        // minimums Brigadier already enforced while parsing.
        ColorOverlay.triggerColorOverlayEffect(shaderInTime, shaderHoldTime, shaderOutTime, ShaderIntensity, colorRGB);
        return 1;
    }

    private static int triggerImpactFrame(int shaderInTime,int shaderHoldTime, int shaderOutTime, float shaderIntensity, float shaderSpeed) {
        // Plays the effect locally first, then sends the same timings, intensity and speed to the
        // server in a CTSImpactFramePacket whose leading 1f and trailing false are fixed for every
        // command call.
        ImpactFrame.triggerImpactFrameEffect(shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed);
        PacketDistributor.sendToServer(new CTSImpactFramePacket(1f, shaderInTime, shaderHoldTime, shaderOutTime, shaderIntensity, shaderSpeed, false));
        return 1;
    }

    private static int triggerImpactFrame() {
        // The bare form only sends a packet with fixed values (in 0, hold 10, out 2, intensity 1,
        // speed 1). Unlike the argument form, it never calls ImpactFrame locally, so any effect
        // the player sees depends on how that packet is handled.
        PacketDistributor.sendToServer(new CTSImpactFramePacket(1f, 0, 10, 2, 1f, 1f, false));

        return 1;
    }

    private static int triggerCamaraEvent(CommandSourceStack source, String idPacket, Vec3 offset, Vec2 iniYawEndYaw, String inInterpole, int inTransitionTime, int holdCamaraTime, String outInterpole, int outTransitionTime, boolean isAbsolute){
        // Both interpolation names are checked before anything starts, so a valid in name with an
        // invalid out name still starts no transition and returns 0.
        CameraControllerEvent.CameraInterpolation parseInInterpole = parseCameraInterpolation(inInterpole);
        if(parseInInterpole == null){
             source.sendFailure(Component.literal("CameraInterpolation, for In Interpole is Invalid or Null").withStyle(ChatFormatting.RED));
             return 0;
        }

        CameraControllerEvent.CameraInterpolation parseOutInterpole = parseCameraInterpolation(outInterpole);
        if(parseOutInterpole == null){
            source.sendFailure(Component.literal("CameraInterpolation, for Out Interpole is Invalid or Null").withStyle(ChatFormatting.RED));
            return 0;
        }

        // Clamping is used only as a range test: if clamping changes any component, the offset was
        // outside [-2, 2]. Example: (1, 3, 0) clamps to (1, 2, 0), y differs, and the command
        // fails; (1, -2, 0.5) is unchanged and starts.
        double x = Mth.clamp(offset.x, -2, 2);
        double y = Mth.clamp(offset.y, -2, 2);
        double z = Mth.clamp(offset.z, -2, 2);

        if(offset.x == x && offset.y == y && offset.z == z) {

            // The unclamped offset is passed, which equals the clamped one on this path. The
            // Vec2's x is the start yaw and its y the end yaw; the branch without a yaw pair
            // arrives with both at 0.
            CameraControllerEvent.startTransition(idPacket, offset, iniYawEndYaw.x, iniYawEndYaw.y, parseInInterpole, inTransitionTime, holdCamaraTime, parseOutInterpole, outTransitionTime, isAbsolute);
        } else{
            source.sendFailure(Component.literal("Camera Offset for Outrange, only accepts (-2 to 2)").withStyle(ChatFormatting.RED));
            return 0;
        }

        return 1;
    }

    private static int triggerRemoveCameraEvent(String idPacket){
        // Always reports success, whether or not CameraControllerEvent had anything running under
        // this id.
        CameraControllerEvent.endTransition(idPacket);
        return 1;
    }

    @Nullable
    public static CameraControllerEvent.CameraInterpolation parseCameraInterpolation(String interpoleString){

        // Matching is case-insensitive, so "Ease_In" and "EASE_IN" both give EASE_IN, while any
        // other text gives null, which callers must turn into a failure. A null argument would
        // throw on toLowerCase before the switch.
        return switch (interpoleString.toLowerCase()) {
            case "direct" -> CameraControllerEvent.CameraInterpolation.DIRECT;
            case "linear" -> CameraControllerEvent.CameraInterpolation.LINEAR;
            case "ease_in" -> CameraControllerEvent.CameraInterpolation.EASE_IN;
            case "ease_out" -> CameraControllerEvent.CameraInterpolation.EASE_OUT;
            case "ease_in_out" -> CameraControllerEvent.CameraInterpolation.EASE_IN_OUT;
            default -> null;
        };
    }


    //=========================================================================================================================//
    //                                              REGISTER SHADER COMMANDS                                           //
    //=========================================================================================================================//
    private static ArgumentBuilder<CommandSourceStack, ?> registerShaderCommands() {
        // Each subcommand is a separate branch, and a command runs only where an executes is
        // attached, so Brigadier rejects a partial argument list as incomplete.
        return Commands.literal("shader")
                .then(registerRadialBlurInCommand())
                .then(registerRadialBlurOutCommand())
                .then(registerNoiseOverlayCommand())
                .then(registerColorOverlayCommand())
                .then(registerImpactFrameCommands());
    }

    //TIME IN, TIME HOLD, TIME OUT, STRENGTH, SAMPLE
    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurInCommand() {
        // The lower bounds are enforced by Brigadier during parsing, so negative times, a negative
        // strength or a sample below 1 never reach the effect; none of these arguments has an
        // upper bound.
        return Commands.literal("radial_blur_in")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("strength", FloatArgumentType.floatArg(0f))
                                                .then(Commands.argument("sample", IntegerArgumentType.integer(1))
                                                        .executes(ctx -> {
                                                            // Getter names must match the declared argument
                                                            // names exactly, including case ("TimeIn" but
                                                            // "strength"); a mismatch throws when the command
                                                            // runs, not when it is registered.
                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                            float strength = FloatArgumentType.getFloat(ctx, "strength");
                                                            int sample = IntegerArgumentType.getInteger(ctx, "sample");

                                                            return triggerRadialBlurIn(timeIn, timeHold, timeOut, strength, sample);
                                                        })
                                                )))));
    }

    //TIME IN, TIME HOLD, TIME OUT, STRENGTH, SAMPLE
    private static ArgumentBuilder<CommandSourceStack, ?> registerRadialBlurOutCommand() {
        // Same argument names, order and bounds as radial_blur_in, so both blur commands accept
        // identical input.
        return Commands.literal("radial_blur_out")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("strength", FloatArgumentType.floatArg(0f))
                                                .then(Commands.argument("sample", IntegerArgumentType.integer(1))
                                                        .executes(ctx -> {
                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                            float strength = FloatArgumentType.getFloat(ctx, "strength");
                                                            int sample = IntegerArgumentType.getInteger(ctx, "sample");

                                                            return triggerRadialBlurOut(timeIn, timeHold, timeOut, strength, sample);
                                                        })
                                                )))));
    }

    //SHADER TIME, INTENSITY, SCALE, R, G, B
    private static ArgumentBuilder<CommandSourceStack, ?> registerNoiseOverlayCommand() {
        // scale has a minimum of 1 and the colour channels a minimum of 0 with no maximum, so a
        // channel above 255 reaches LazyRGB unchecked from here.
        return Commands.literal("noise_overlay")
                .then(Commands.argument("time", IntegerArgumentType.integer(0))
                        .then(Commands.argument("intensity", FloatArgumentType.floatArg(0f))
                                .then(Commands.argument("scale", FloatArgumentType.floatArg(1f))
                                        .then(Commands.argument("r", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("g", IntegerArgumentType.integer(0))
                                                        .then(Commands.argument("b", IntegerArgumentType.integer(0))
                                                                .executes(ctx -> {
                                                                    int time = IntegerArgumentType.getInteger(ctx, "time");
                                                                    float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                                    float scale = FloatArgumentType.getFloat(ctx, "scale");
                                                                    int r = IntegerArgumentType.getInteger(ctx, "r");
                                                                    int g = IntegerArgumentType.getInteger(ctx, "g");
                                                                    int b = IntegerArgumentType.getInteger(ctx, "b");

                                                                   return triggerNoiseOverlay(time, intensity, scale, new LazyRGB(r, g ,b));
                                                                })
                                                        ))))));
    }

    //SHADER TIME IN,  TIME HOLD, TIME OUT, INTENSITY, R, G, B
    private static ArgumentBuilder<CommandSourceStack, ?> registerColorOverlayCommand() {
        // Combines the in/hold/out timing of the blur commands with an intensity and the same
        // three colour channels that are bounded only from below.
        return Commands.literal("color_overlay")
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("intensity", FloatArgumentType.floatArg(0f))
                                                        .then(Commands.argument("r", IntegerArgumentType.integer(0))
                                                        .then(Commands.argument("g", IntegerArgumentType.integer(0))
                                                        .then(Commands.argument("b", IntegerArgumentType.integer(0))
                                                        .executes(ctx -> {
                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                            int r = IntegerArgumentType.getInteger(ctx, "r");
                                                            int g = IntegerArgumentType.getInteger(ctx, "g");
                                                            int b = IntegerArgumentType.getInteger(ctx, "b");

                                                            return triggerColorOverlay(timeIn, timeHold, timeOut, intensity, new LazyRGB(r, g ,b));
                                                        })
                                                )))))));
    }

    // SHADER TIME IN, TIME HOLD, TIME OUT, INTENSITY, SPEED
    private static ArgumentBuilder<CommandSourceStack, ?> registerImpactFrameCommands() {
        // Attaching executes to the literal itself makes plain "impact_frame" runnable with the
        // fixed defaults; the long form needs all five arguments, with speed at least 0.5.
        return Commands.literal("impact_frame")
                .executes(ctx -> triggerImpactFrame())
                .then(Commands.argument("TimeIn", IntegerArgumentType.integer(0))
                        .then(Commands.argument("TimeHold", IntegerArgumentType.integer(0))
                                .then(Commands.argument("TimeOut", IntegerArgumentType.integer(0))
                                        .then(Commands.argument("intensity", FloatArgumentType.floatArg(0f))
                                                .then(Commands.argument("speed", FloatArgumentType.floatArg(0.5f))
                                                        .executes(ctx -> {
                                                            int timeIn = IntegerArgumentType.getInteger(ctx, "TimeIn");
                                                            int timeHold = IntegerArgumentType.getInteger(ctx, "TimeHold");
                                                            int timeOut = IntegerArgumentType.getInteger(ctx, "TimeOut");
                                                            float intensity = FloatArgumentType.getFloat(ctx, "intensity");
                                                            float speed = FloatArgumentType.getFloat(ctx, "speed");

                                                            return triggerImpactFrame(timeIn, timeHold, timeOut, intensity, speed);
                                                        })
                                                )))));
    }

    //=========================================================================================================================//
    //                                              REGISTER CAMERA COMMANDS                                                   //
    //=========================================================================================================================//
    private static ArgumentBuilder<CommandSourceStack, ?> registerCameraCommands(){
        return Commands.literal("camera")
                        .then(registerStartCameraCommand())
                        .then(registerEndCameraCommand());
    }

    //Strucuture: PacketID, CameraOffSet, CameraEffectStructure/IniYaw-EndYaw, IsAbsolute
    private static ArgumentBuilder<CommandSourceStack, ?> registerStartCameraCommand() {
        // PacketID uses StringArgumentType.string(), so an id containing spaces must be quoted,
        // and vec3(false) keeps whole-number offsets as typed instead of centring them. After the
        // offset comes either the effect arguments directly or a yaw pair followed by them. The
        // two calls build separate but identical subtrees, both ending in executeCameraCommand.
        return Commands.literal("start_camara")
                .then(Commands.argument("PacketID", StringArgumentType.string())
                        .then(Commands.argument("CameraOffSet", Vec3Argument.vec3(false))
                                .then(registerCameraEffectStructure())  // Main branch with full effect parameters
                                .then(Commands.argument("IniYaw-EndYaw", Vec2Argument.vec2())
                                        .then(registerCameraEffectStructure())))  // Sub-branch for Yaw control (reuses main effects)
                );
    }



    private static ArgumentBuilder<CommandSourceStack, ?> registerCameraEffectStructure() {
        // The interpolation names are free strings with suggestions only, so any word parses here;
        // unknown names are rejected later by parseCameraInterpolation inside triggerCamaraEvent
        // with a failure message.
        return Commands.argument("InTypeInterpole", StringArgumentType.string())
                .suggests(CommandsProviders.CAMERA_INTERPOLE_SUGGESTIONS)
                .then(Commands.argument("InTransitionTime", IntegerArgumentType.integer(0))
                        .then(Commands.argument("HoldTransitionTime", IntegerArgumentType.integer(0))
                                .then(Commands.argument("OutTypeInterpole", StringArgumentType.string())
                                        .suggests(CommandsProviders.CAMERA_INTERPOLE_SUGGESTIONS)
                                        .then(Commands.argument("OutTransitionTime", IntegerArgumentType.integer(0))
                                                .then(registerCameraExecutionVariants())))));
    }

    private static ArgumentBuilder<CommandSourceStack, ?> registerCameraExecutionVariants() {
        // IsAbsolute is the last argument and the only node with executes, so every camera start
        // must spell out all effect values plus this flag.
        return Commands.argument("IsAbsolute", BoolArgumentType.bool())
                .executes(LazyUtilitiesCommandsClient::executeCameraCommand);
    }

    // The main command handler
    private static int executeCameraCommand(CommandContext<CommandSourceStack> ctx) {
        // Common parameters
        String packetID = StringArgumentType.getString(ctx, "PacketID");
        // The offset is read here as given but is range-checked only in triggerCamaraEvent.
        Vec3 cameraOffSet = Vec3Argument.getVec3(ctx, "CameraOffSet");

        // Parameters for the yaw control. Both the "start_camara" branches lead to this handler,
        // and the one without "IniYaw-EndYaw" does not bind that argument (Brigadier's getters
        // throw IllegalArgumentException for it), so that branch keeps the yaw at zero.
        Vec2 iniYawEndYaw = Vec2.ZERO;
        try {
            iniYawEndYaw = Vec2Argument.getVec2(ctx, "IniYaw-EndYaw");
        } catch (IllegalArgumentException ignored) {
        }


        // Common parameters for the camera effect
        String inTypeInterpole = StringArgumentType.getString(ctx, "InTypeInterpole");
        // The three times are already known to be non-negative from the integer(0) bounds; the two
        // interpolation strings are still unchecked at this point.
        int inTransitionTime = IntegerArgumentType.getInteger(ctx, "InTransitionTime");
        int holdTransitionTime = IntegerArgumentType.getInteger(ctx, "HoldTransitionTime");
        String outTypeInterpole = StringArgumentType.getString(ctx, "OutTypeInterpole");
        int outTransitionTime = IntegerArgumentType.getInteger(ctx, "OutTransitionTime");

        boolean isAbsolute = BoolArgumentType.getBool(ctx, "IsAbsolute");

        // Whatever triggerCamaraEvent decides is returned, so an invalid interpolation name or an
        // out-of-range offset makes the command fail with 0.
        return triggerCamaraEvent(ctx.getSource(), packetID, cameraOffSet, iniYawEndYaw, inTypeInterpole, inTransitionTime, holdTransitionTime, outTypeInterpole, outTransitionTime, isAbsolute);

    }


    private static ArgumentBuilder<CommandSourceStack, ?> registerEndCameraCommand(){
        // Stopping needs only the id, which is passed unchanged to endTransition, the same kind of
        // string start_camara hands to startTransition.
        return Commands.literal("end_camara")
                .then(Commands.argument("PacketID", StringArgumentType.string())
                        .executes(ctx -> {
                            String packetID= StringArgumentType.getString(ctx, "PacketID");

                            return triggerRemoveCameraEvent(packetID);
                        })
                );
    }

    /**
     * The handler is static, so it takes effect when this class itself is registered with an event
     * bus.
     */
    public static class CommandRegistry {

        @SuppressWarnings("resource")
        @SubscribeEvent
        public static void registerCommandEvent(RegisterClientCommandsEvent event){

            // Registration is wrapped in a lambda and handed to
            // ExecutionStatement.runConditionallyConfig, so whether and when the command tree is
            // built is decided there.
            ExecutionStatement.runConditionallyConfig(() -> {
                registerCommandEventPayload(event);
            });

        }

        /**
         * Can also be called directly, bypassing that conditional wrapper; it takes the event's
         * dispatcher and builds the whole command tree into it.
         */
        public static void registerCommandEventPayload(RegisterClientCommandsEvent event){
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
            registerClient(dispatcher);

        }
    }


}
