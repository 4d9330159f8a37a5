package lannerix.lazyutilities.core.forgeevents.api.client;

import com.github.exopandora.shouldersurfing.api.model.Perspective;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

import lannerix.lazyutilities.core.LazyUtilitiesMod;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;

/**
 * Client camera controller: timed offset/yaw transitions are stored by id, summed every
 * camera-angle update, and applied as a position offset and extra yaw when the view is behind the
 * player.
 */
public class CameraControllerEvent {

    // Mapa de interpolaciones activas
    public static final Map<String, ActiveTransition> activeTransitions = new HashMap<>();
    /**
     * Sum of all active transition offsets from the last updateAndGetOffset call.
     */
    public static Vec3 currentOffset = Vec3.ZERO;
    public static float currentYaw = 0f;
    /**
     * When set, startTransition accepts only absolute transitions unless the ShoulderSurfing rules
     * already allowed it.
     */
    public static boolean DelegateCameraControl = false;
    public static boolean ShoulderSurfing = false;

    /**
     * Reads client-only state through Perspective.current and the camera, so it must only run on
     * the client.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void OnCameraEvent(CameraEvent event) {
        if (event.player == null) return;

        // Validamos cuando se permite modificar la cámara,
        // Si, ¿está en Vista de Hombro y la cámara está detrás del hombro? o
        // ¿La cámara está en tercera persona?
        boolean isValidToRun = false;

        // Shoulder-surfing perspectives count as valid only when that integration is enabled; the
        // vanilla back view below is valid either way.
        if (ShoulderSurfing) {
            Perspective perspective = Perspective.current();

            if (perspective == Perspective.SHOULDER_SURFING ||
                perspective == Perspective.THIRD_PERSON_BACK
            ) {
                isValidToRun = true;
            }
        }

        if (event.cameraType == CameraType.THIRD_PERSON_BACK) {
            isValidToRun = true;
        }

        // Modificamos la posición de la camara si se cumplen
        // las condiciones anteriores...
        if(isValidToRun) {
            // Any runtime exception while moving the camera is swallowed, so a failed frame keeps
            // the default camera instead of crashing rendering.
            try {
                // Adds the summed transition yaw to the angle already computed for this frame, so
                // a yaw of 0 leaves the view unchanged.
                event.forgeEvent.setYaw(event.forgeEvent.getYaw() + currentYaw);

                // Each axis blends from the previous-tick position to the current position by
                // partial tick, then the offset is added. For example, xo=10, x=11, offset.x=2,
                // partial=0.5 gives 12.5. Eye height is blended separately and added only to Y.
                event.camera.setPosition(
                        Mth.lerp(
                                event.camera.getPartialTickTime(),
                                event.getPlayer().xo,
                                event.getPlayer().getX()
                        ) + event.offset.x,
                        Mth.lerp(
                                event.camera.getPartialTickTime(),
                                event.getPlayer().yo,
                                event.getPlayer().getY()
                        ) + event.offset.y +
                        Mth.lerp(
                                event.camera.getPartialTickTime(),
                                event.camera.eyeHeightOld,
                                event.camera.eyeHeight
                        ),
                        Mth.lerp(
                                event.camera.getPartialTickTime(),
                                event.getPlayer().zo,
                                event.getPlayer().getZ()
                        ) + event.offset.z
                );
            } catch (RuntimeException ignored) {
            }
        }
    }

    @SubscribeEvent
    public static void onCameraAnglesEvent(ViewportEvent.ComputeCameraAngles event) {
        ExecutionStatement.runConditionallyConfig(() -> onCameraAnglesPayload(event));
    }

    // ¿La cámara fue inicializada? Luego obtenemos
    // el tipo de cámara actual y el modelo de cámara y los datos de entidad
    private static void onCameraAnglesPayload(ViewportEvent.ComputeCameraAngles event) {
        // Skips frames before the camera has been set up, so listeners never see an uninitialized
        // camera.
        if(event.getCamera().isInitialized()) {
            CameraType cameraType = Minecraft.getInstance().options.getCameraType();
            Camera camera = event.getCamera();
            Player player = PlayerStatement.getPlayer(event.getCamera().getEntity());

            // ¿El jugador es valido? entonces enviamos el evento de cámara
            // para ser escuchado por el cliente...
            if(PlayerStatement.isValidPlayer(player)) {
                // The CameraEvent constructor advances all transitions, so offsets and yaw are
                // updated once per posted event, only while the player is valid.
                NeoForge.EVENT_BUS.post(new CameraEvent(player, camera, cameraType, event));
            }
        }
    }

    public static class CameraEvent extends Event {
        private final Player player;
        private final Vec3 offset;
        private final CameraType cameraType;
        private final Camera camera;
        private final ViewportEvent.ComputeCameraAngles forgeEvent;

        public CameraEvent(Player player, Camera camera, CameraType cameraType, ViewportEvent.ComputeCameraAngles forgeEvent) {
            this.player = player;
            // Calling updateAndGetOffset here refreshes currentYaw as a side effect, and
            // OnCameraEvent reads currentYaw.
            this.offset = updateAndGetOffset();
            this.cameraType = cameraType;
            this.camera = camera;
            this.forgeEvent = forgeEvent;
        }

        public Player getPlayer() {
            return player;
        }

        public Vec3 getOffset() {
            return offset;
        }

        public CameraType getCameraType() {
            return cameraType;
        }

        public Camera getCamera() {
            return camera;
        }

        public ViewportEvent.ComputeCameraAngles getForgeEvent() {
            return forgeEvent;
        }
    }

    /**
     * Registers or replaces the transition under id. It starts from the current offset of the
     * transition it replaces (zero if none) and goes in, hold, out, ending at zero; times are in
     * milliseconds.
     */
    public static void startTransition(String id, Vec3 offset, float startYaw, float targetYaw,
                                       CameraInterpolation inInterpolation, long inTransitionTime, long holdTime,
                                       CameraInterpolation outInterpolation, long outTransitionTime, boolean isAbsolute) {

        boolean shouldApply = false;

        // Con ShoulderSurfing: vista de hombro solo si es ABSOLUTO, tercera persona siempre
        if (ShoulderSurfing) {
            Perspective perspective = Perspective.current();
            if (perspective == Perspective.SHOULDER_SURFING && isAbsolute) {
                shouldApply = true;
            } else if (perspective == Perspective.THIRD_PERSON_BACK) {
                shouldApply = true;
            }
        }

        // DelegateCameraControl solo aplica si es ABSOLUTO
        if (DelegateCameraControl && isAbsolute) {
            shouldApply = true;
        }

        // Si ninguno está activo, siempre aplica
        if (!ShoulderSurfing && !DelegateCameraControl) {
            // With neither integration enabled every transition applies; otherwise the perspective
            // and isAbsolute rules above decide.
            shouldApply = true;
        }

        if (shouldApply) {
            LazyUtilitiesMod.LOGGER.info("=== START TRANSITION CALLED ===");
            LazyUtilitiesMod.LOGGER.info("ID: {}", id);
            LazyUtilitiesMod.LOGGER.info("Offset actual: {} Offset: {}", currentOffset, offset);
            LazyUtilitiesMod.LOGGER.info("Start Yaw: {} Target Yaw: {}", startYaw, targetYaw);
            LazyUtilitiesMod.LOGGER.info("Interpolation In Type {}", inInterpolation);
            LazyUtilitiesMod.LOGGER.info("Interpolation In Time {}", inTransitionTime);
            LazyUtilitiesMod.LOGGER.info("Camera Hold Time {}", holdTime);
            LazyUtilitiesMod.LOGGER.info("Interpolation Out Type {}", outInterpolation);
            LazyUtilitiesMod.LOGGER.info("Interpolation Out Time {}", outTransitionTime);
            LazyUtilitiesMod.LOGGER.info("ShoulderSurfing: {}", ShoulderSurfing);
            LazyUtilitiesMod.LOGGER.info("DelegateCameraControl: {}", DelegateCameraControl);
            LazyUtilitiesMod.LOGGER.info("=== END TRANSITION CALLED ===");


            // Putting an existing id replaces that transition and restarts its clock.
            activeTransitions.put(id,
                    new ActiveTransition(
                            activeTransitions.containsKey(id) ? activeTransitions.get(id).update(System.currentTimeMillis()).offset() : Vec3.ZERO,
                            offset,
                            startYaw,
                            targetYaw,
                            inInterpolation,
                            inTransitionTime,
                            holdTime,
                            outInterpolation,
                            outTransitionTime
                    )
            );
        }
    }

    /**
     * Termina y elimina una transición de cámara activa.
     * @param id Identificador único de la transición a terminar.
     */
    public static void endTransition(String id) { activeTransitions.remove(id); }

    /**
     * Advances every transition to the current wall-clock time, sums offsets and yaws, drops
     * finished ones, and stores the totals globally. With none active it returns ZERO and yaw 0.
     */
    public static Vec3 updateAndGetOffset() {
        long currentTime = System.currentTimeMillis();
        Vec3 totalOffset = Vec3.ZERO;
        float totalYaw = 0f;
        
        Iterator<Map.Entry<String, ActiveTransition>> it = activeTransitions.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ActiveTransition> entry = it.next();
            ActiveTransition transition = entry.getValue();

            // El método update devuelve el resultado completo
            TransitionResult result = transition.update(currentTime);

            // Sumamos los resultados
            totalOffset = totalOffset.add(result.offset());
            totalYaw += result.yaw();

            // Lógica de limpieza
            if (transition.markedForRemoval) {
                // Removal goes through the iterator, because removing from the map inside this
                // loop would throw ConcurrentModificationException.
                it.remove();
            }
        }

        // Actualizamos el estado global
        currentOffset = totalOffset;
        currentYaw = totalYaw; // Guardamos el yaw total calculado

        return currentOffset;
    }

    /**
     * Easing curves mapping progress t in [0,1] to a blend factor. DIRECT returns 1 at once, so
     * the phase jumps straight to its end value.
     */
    public enum CameraInterpolation {
        DIRECT,
        LINEAR,
        EASE_IN,
        EASE_OUT,
        EASE_IN_OUT;

        public double apply(double t) {
            return switch (this) {
                case DIRECT -> 1.0;
                case LINEAR -> t;
                case EASE_IN -> t * t; // Cuadrática
                case EASE_OUT -> 1 - Math.pow(1 - t, 2); // Cuadrática inversa
                // Piecewise quadratic that meets at t=0.5 with value 0.5. For example, t=0.25
                // gives 0.125 and t=0.75 gives 0.875.
                case EASE_IN_OUT -> t < 0.5 ? 2 * t * t : 1 - Math.pow(-2 * t + 2, 2) / 2;
            };
        }
    }

    /**
     * Un registro para guardar el resultado de un frame de animación.
     */
    public record TransitionResult(Vec3 offset, float yaw) {}

    /**
     * Representa una transición en curso.
     */
    public static class ActiveTransition {
        public Vec3 startOffset, targetOffset;
        public float startYaw, targetYaw;
        public CameraInterpolation inInterpolation;
        public long inTransitionTime, holdTime;
        public CameraInterpolation outInterpolation;
        public long outTransitionTime;
        public boolean markedForRemoval = false;
        public long startTime;

        public ActiveTransition(Vec3 startOffset, Vec3 targetOffset,
                                float startYaw, float targetYaw,
                                CameraInterpolation inInterpolation, long inTransitionTime,
                                long holdTime,
                                CameraInterpolation outInterpolation, long outTransitionTime) {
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
         * Calcula el offset y el yaw interpolados para el frame actual.
         */
        public TransitionResult update(long currentTime) {
            // Elapsed time is wall-clock milliseconds since construction, so phases advance
            // independently of tick rate.
            long elapsed = currentTime - startTime;

            // 1. Fase "IN" (Entrando)
            if (elapsed < inTransitionTime) {
                // A phase time of 0 never enters this branch, since elapsed < 0 is false, so no
                // division by zero happens.
                double t = Math.min(1.0, (double) elapsed / inTransitionTime);
                double easedT = inInterpolation.apply(t);

                // Interpolamos ambos valores
                Vec3 offset = startOffset.lerp(targetOffset, easedT);
                float yaw = lerpYaw(startYaw, targetYaw, (float) easedT);

                return new TransitionResult(offset, yaw);

                // 2. Fase "HOLD" (Espera)
            } else if (elapsed < inTransitionTime + holdTime) {
                // Se queda en el objetivo, manteniendo el yaw objetivo
                return new TransitionResult(targetOffset, targetYaw);

                // 3. Fase "OUT" (Saliendo)
            } else {
                // Out phase starts after in plus hold. For example, in=500 and hold=1000 means out
                // begins at elapsed 1500.
                long outElapsed = elapsed - (inTransitionTime + holdTime);
                if (outElapsed < outTransitionTime) {
                    double t = Math.min(1.0, (double) outElapsed / outTransitionTime);
                    double easedT = outInterpolation.apply(t);

                    // Interpolamos de vuelta a cero
                    Vec3 offset = targetOffset.lerp(Vec3.ZERO, easedT);
                    float yaw = lerpYaw(targetYaw, 0f, (float) easedT);

                    return new TransitionResult(offset, yaw);

                } else {
                    // 4. Fase "FINALIZADA"
                    markedForRemoval = true;
                    // Devolvemos el valor final (cero) y avisamos para eliminar
                    return new TransitionResult(Vec3.ZERO, 0f);
                }
            }
        }

        /**
         * Metodo helper para interpolar rotaciones (yaw) de forma lineal.
         */
        private float lerpYaw(float start, float end, float t) {
            // Una forma simple. Para rotaciones complejas, un delta-check sería mejor.
            return start + (end - start) * t;
        }
    }
}
