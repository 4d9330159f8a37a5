/*
 * Eases a third-person camera offset and yaw in and out over time and applies the total each
 * frame. startTransition stores timed transitions by id in activeTransitions. On each
 * camera-angles event, onCameraAnglesPayload builds a CameraEvent and posts it on the Forge bus.
 * The event's constructor calls updateAndGetOffset, which advances every transition, sums their
 * offsets and yaws into currentOffset and currentYaw, and drops finished ones. OnCameraEvent then
 * moves the camera by that offset and adds currentYaw to the event's yaw, depending on the
 * ShoulderSurfing flag and the perspective.
 */
package lannerix.lazyutilities.core.forgeevents.client;

import com.github.exopandora.shouldersurfing.api.model.Perspective;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;

public class CameraControllerEvent {

    /**
     * Keyed by transition id; starting a transition with an id already present replaces it, and
     * updateAndGetOffset removes entries once their fade-out ends.
     */
    public static final Map<String, ActiveTransition> activeTransitions = new HashMap<>();

    /**
     * Total of all transition offsets from the last updateAndGetOffset call; startTransition uses
     * it as the new transition's starting offset, so a new transition begins from the current
     * combined position.
     */
    public static Vec3 currentOffset = Vec3.f_82478_;
    public static float currentYaw = 0;

    /**
     * When true and ShoulderSurfing is off, startTransition accepts only transitions with
     * isAbsolute set.
     */
    public static boolean DelegateCameraControl = false;
    /**
     * Makes OnCameraEvent and startTransition check the Shoulder Surfing perspective instead of
     * the vanilla camera type.
     */
    public static boolean ShoulderSurfing = false;

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void OnCameraEvent(CameraEvent event) {
        if (event.player == null) return;

        if (ShoulderSurfing) {
            Perspective current = Perspective.current();

            // Offset and yaw are applied in the shoulder-surfing and third-person-back
            // perspectives only.
            if (current == Perspective.SHOULDER_SURFING || current == Perspective.THIRD_PERSON_BACK) {
                try {
                    event.camera.m_90568_(event.offset.f_82479_, event.offset.f_82480_, event.offset.f_82481_);
                    event.forgeEvent.setYaw(event.forgeEvent.getYaw() + currentYaw);
                } catch (RuntimeException e) {
                }
            }
        }

        // This runs only when shoulder surfing is off, so the offset and yaw are added once per
        // frame.
        if (!ShoulderSurfing && event.cameraType == CameraType.THIRD_PERSON_BACK) {
            try {
                event.camera.m_90568_(event.offset.f_82479_, event.offset.f_82480_, event.offset.f_82481_);
                event.forgeEvent.setYaw(event.forgeEvent.getYaw() + currentYaw);
            } catch (RuntimeException e) {
            }
        }
    }

    @SubscribeEvent
    public static void onCameraAnglesEvent(ViewportEvent.ComputeCameraAngles event) {
        // ExecutionStatement.runConditionallyConfig decides whether the payload runs.
        ExecutionStatement.runConditionallyConfig(() -> onCameraAnglesPayload(event));
    }

    private static void onCameraAnglesPayload(ViewportEvent.ComputeCameraAngles event) {
        // Nothing is posted unless the camera passes its m_90593_ check.
        if (event.getCamera().m_90593_()) {
            CameraType cameraType = Minecraft.m_91087_().f_91066_.m_92176_();
            Camera camera = event.getCamera();
            Player player = PlayerStatement.getPlayer(event.getCamera().m_90592_());

            if (PlayerStatement.isValidPlayer(player)) {
                // Constructing the CameraEvent advances all transitions, so currentYaw is already
                // refreshed when handlers read it.
                MinecraftForge.EVENT_BUS.post(new CameraEvent(
                        player,
                        camera,
                        cameraType,
                        event
                ));
            }
        }
    }

    /**
     * Carries one frame's player, camera, camera type and summed offset, plus the Forge angles
     * event, whose yaw handlers change.
     */
    public static class CameraEvent extends Event {
        private final Player player;
        private final Vec3 offset;
        private final CameraType cameraType;
        private final Camera camera;
        private final ViewportEvent.ComputeCameraAngles forgeEvent;

        public CameraEvent(Player player,
                           Camera camera,
                           CameraType cameraType,
                           ViewportEvent.ComputeCameraAngles forgeEvent) {

            this.player = player;
            // The offset is computed here rather than passed in, so building an event also updates
            // currentOffset and currentYaw and prunes finished transitions.
            this.offset = updateAndGetOffset();
            this.cameraType = cameraType;
            this.camera = camera;
            this.forgeEvent = forgeEvent;
        }

        public Player getPlayer() {return player;}
        public Vec3 getOffset(){return offset;}
        public CameraType getCameraType(){return cameraType;}
        public Camera getCamera(){return camera;}
        public ViewportEvent.ComputeCameraAngles getForgeEvent(){return forgeEvent;}
    }

    /**
     * Stores a transition under id that moves from the current combined offset and startYaw to
     * offset and targetYaw over inTransitionTime ms, holds for holdTime ms, then returns to zero
     * over outTransitionTime ms. A call the flags reject leaves activeTransitions unchanged.
     */
    public static void startTransition(String id,
                                       Vec3 offset,
                                       float startYaw,
                                       float targetYaw,
                                       CameraInterpolation inInterpolation,
                                       long inTransitionTime,
                                       long holdTime,
                                       CameraInterpolation outInterpolation,
                                       long outTransitionTime,
                                       boolean isAbsolute) {

        //si ninguno de los modos de control de cámara está activado entonces se ejecuta.
        boolean shouldApply = false;

        // With ShoulderSurfing on, third-person-back accepts any transition and shoulder-surfing
        // accepts only absolute ones; other perspectives accept none unless the
        // DelegateCameraControl check does.
        if (ShoulderSurfing) {
            Perspective current = Perspective.current();

            if (current == Perspective.SHOULDER_SURFING && isAbsolute) {
                shouldApply = true;
            } else if (current == Perspective.THIRD_PERSON_BACK) {
                shouldApply = true;
            }
        }

        if (DelegateCameraControl && isAbsolute) {
            shouldApply = true;
        }

        if (!ShoulderSurfing && !DelegateCameraControl) {
            shouldApply = true;
        }

        if (shouldApply) {
            // put replaces any transition already running under this id, restarting its clock.
            activeTransitions.put(
                    id,
                    new ActiveTransition(currentOffset, offset, startYaw, targetYaw, inInterpolation, inTransitionTime, holdTime, outInterpolation, outTransitionTime)
            );
        }
    }

    /**
     * Removes the transition at once, skipping its fade-out.
     */
    public static void endTransition(String id) {
        activeTransitions.remove(id);
    }

    /**
     * Advances every transition to the current wall-clock millisecond and sums the results;
     * offsets (0,1,0) and (1,0,0) with yaws 10 and -4 give (1,1,0) and 6. With no transitions both
     * totals are zero.
     */
    public static Vec3 updateAndGetOffset() {
        long currentTime = System.currentTimeMillis();
        Vec3 totalOffset = Vec3.f_82478_;
        float totalYaw = 0;

        Iterator<Map.Entry<String, ActiveTransition>> it = activeTransitions.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, ActiveTransition> entry = it.next();
            ActiveTransition transition = entry.getValue();
            TransitionResult result = transition.update(currentTime);

            totalOffset = totalOffset.m_82549_(result.offset);
            totalYaw += result.yaw;

            // A transition that finished in this call contributed zero; removing it through the
            // iterator avoids a ConcurrentModificationException.
            if (transition.markedForRemoval) {
                it.remove();
            }
        }

        currentOffset = totalOffset;
        currentYaw = totalYaw;
        return currentOffset;
    }

    public record TransitionResult(Vec3 offset, float yaw) { }

    /**
     * One timed offset-and-yaw animation in three phases: ease in from the start values to the
     * targets, hold, then ease out to zero.
     */
    public static class ActiveTransition {
        public Vec3 startOffset;
        public Vec3 targetOffset;
        public float startYaw;
        public float targetYaw;
        public CameraInterpolation inInterpolation;
        public long inTransitionTime;
        public long holdTime;
        public CameraInterpolation outInterpolation;
        public long outTransitionTime;
        /**
         * Set by update once the fade-out has ended; updateAndGetOffset then removes the
         * transition.
         */
        public boolean markedForRemoval = false;
        /**
         * Wall-clock milliseconds at construction; every phase is timed from here.
         */
        public long startTime;

        public ActiveTransition(Vec3 startOffset, Vec3 targetOffset, float startYaw, float targetYaw, CameraInterpolation inInterpolation, long inTransitionTime, long holdTime, CameraInterpolation outInterpolation, long outTransitionTime) {

            this.startOffset = startOffset;
            this.targetOffset = targetOffset;
            this.startYaw = startYaw;
            this.targetYaw = targetYaw;
            this.inInterpolation = inInterpolation;
            this.inTransitionTime = inTransitionTime;
            this.holdTime = holdTime;
            this.outInterpolation = outInterpolation;
            this.outTransitionTime = outTransitionTime;
            this.startTime = System.currentTimeMillis();
        }

        /**
         * Picks the phase from elapsed time. With in 200, hold 1000 and out 300: elapsed 100 gives
         * t 0.5 in the ease-in; 700 returns the targets; 1300 gives outElapsed 100 and t about
         * 0.33; 1500 or more marks removal.
         */
        public TransitionResult update(long currentTime) {
            long elapsed = currentTime - startTime;

            if (elapsed < inTransitionTime) {
                // The same eased value drives both the offset and the yaw.
                double t = Math.min(1.0, (double) elapsed / inTransitionTime);
                double easedT = inInterpolation.apply(t);

                Vec3 offset = startOffset.m_165921_(targetOffset, easedT);
                float yaw = lerpYaw(startYaw, targetYaw, (float) easedT);

                return new TransitionResult(offset, yaw);
            }

            // The hold returns the exact targets, so the end value is reached even if no frame
            // fell on the ease-in's last instant.
            if (elapsed < inTransitionTime + holdTime)
                return new TransitionResult(targetOffset, targetYaw);
            else {
                long outElapsed = elapsed - (inTransitionTime + holdTime);

                if (outElapsed < outTransitionTime) {
                    double t = Math.min(1.0, (double) outElapsed / outTransitionTime);
                    double easedT = outInterpolation.apply(t);
                    // The ease-out heads to Vec3.f_82478_ and yaw 0, not back to the start values.
                    Vec3 offset = targetOffset.m_165921_(Vec3.f_82478_, easedT);
                    float yaw = lerpYaw(targetYaw, 0f, (float) easedT);
                    return new TransitionResult(offset, yaw);
                } else {
                    markedForRemoval = true;
                    return new TransitionResult(Vec3.f_82478_, 0f);
                }
            }
        }

        /**
         * Linear with no angle wrapping: 350 to 10 at t 0.5 gives 180.
         */
        private float lerpYaw(float start, float end, float t) {
            return start + (end - start) * t;
        }
    }

    /**
     * Map progress t in [0,1] to an eased fraction; every curve except DIRECT gives 0 at t 0 and 1
     * at t 1.
     */
    public enum CameraInterpolation {
        DIRECT,
        LINEAR,
        EASE_IN,
        EASE_OUT,
        EASE_IN_OUT;


        public double apply(double t) {
            return switch (this){
                // DIRECT ignores t, so the values jump straight to the end of the phase.
                case DIRECT -> 1.0;
                case LINEAR -> t;
                case EASE_IN -> t * t;
                case EASE_OUT -> 1 - Math.pow(1 - t, 2);
                // Two quadratic halves meeting at 0.5; t 0.25 gives 0.125, and t 0.75 gives 1 -
                // 0.25/2 = 0.875.
                case EASE_IN_OUT -> (t < 0.5) ? 2 * t * t : 1 - Math.pow(-2 * t + 2, 2) / 2;
            };
        }
    }
}
