/*
 * Lets a mod register its animation builders with Epic Fight through one Register object,
 * whichever of two registry event shapes is present at run time. The constructor detects the
 * version by probing class names, then checks that the target suits it: a Map for EF9, an instance
 * of the registry event class otherwise. Callers then use the tryRegister overload matching that
 * version, and the other overload throws. Both factory methods turn a failed detection into an
 * unchecked exception.
 */
package lannerix.lazyutilities.modules.epicfight.wrapper;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

import lannerix.lazyutilities.modules.epicfight.interfaces.ICapabilityRegisterAnimations;

public class AnimationsRegisterWrapper {

    /**
     * Holds a registration target, mod id and detected version, all fixed at construction, and the
     * target is validated once there against that version.
     */
    public static class Register {
        
        private final Object registryTarget;
        private final String modId;
        private final EpicFightType currentVersion;
        
        public Register(@Nullable Object registryTarget, String modId) throws ClassNotFoundException {
            this.registryTarget = registryTarget;
            this.modId = modId;
            // Detection must run before validateTarget, because the check it picks depends on
            // currentVersion; it throws ClassNotFoundException when neither event class is found.
            this.currentVersion = EpicFightType.detectVersion();
            validateTarget();
        }
        
        private void validateTarget() {
            if (currentVersion == EpicFightType.EF9) {
                // A null target fails this check too, since instanceof is false for null.
                if (!(registryTarget instanceof Map<?, ?>)) {
                    throw new IllegalArgumentException("EF9 requires a Map<String, Runnable> as registry target");
                }
            } else {
                try {
                    Class<?> eventClass = Class.forName("yesman.epicfight.api.animation.AnimationManager$AnimationRegistryEvent");
                    // isInstance also returns false for null, so a null target is rejected on this
                    // branch as well.
                    if (!eventClass.isInstance(registryTarget)) {
                        throw new IllegalArgumentException("EF10+ requires an AnimationRegistryEvent as registry target");
                    }
                } catch (ClassNotFoundException e) {
                    // Only ClassNotFoundException is wrapped here; the IllegalArgumentException
                    // thrown inside the try passes through unchanged.
                    throw new RuntimeException("Failed to validate EF10+ target, registration intent out of range", e);
                }
            }
        }
        
        public String getModId() {return modId;}
        public EpicFightType getCurrentVersion() {return currentVersion;}
        

        // ===== EF9 Runnable-based =====
        public void tryRegister(Runnable builder) {
            if (currentVersion != EpicFightType.EF9) {
                throw new UnsupportedOperationException("Runnable-based registration is only supported in EF9");
            }
            
            if (builder != null && registryTarget instanceof Map<?, ?>) {
                @SuppressWarnings("unchecked")
                Map<String, Runnable> registry = (Map<String, Runnable>) registryTarget;
                // The builder is keyed by mod id, so a second call on the same Register replaces
                // the first builder rather than adding another.
                registry.put(modId, builder);
            } else {
                throw new IllegalArgumentException("EF9 requires non-null Runnable and Map registry target");
            }
        }
        
        // ===== EF10+ Consumer-based =====
        public void tryRegister(Consumer<?> consumerBuilder) {
            if (currentVersion == EpicFightType.EF9) {
                throw new UnsupportedOperationException("Consumer-based registration is only supported in EF10+");
            }
            
            if (consumerBuilder != null && registryTarget != null) {
                try {
                    // getMethod finds only public methods, and needs a newBuilder taking exactly
                    // (String, Consumer) on the target's runtime class or a supertype.
                    Method newBuilderMethod = registryTarget.getClass().getMethod("newBuilder", String.class, Consumer.class);
                    newBuilderMethod.invoke(registryTarget, modId, consumerBuilder);
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException("newBuilder method not found for EF10+ registration", e);
                } catch (Exception e) {
                    // Covers reflective access errors and any exception thrown by newBuilder
                    // itself, which arrives wrapped in an InvocationTargetException.
                    throw new RuntimeException("Consumer registration failed", e);
                }
            } else {
                throw new IllegalArgumentException("EF10+ requires non-null Consumer and AnimationRegistryEvent");
            }
        }
    }

    public enum EpicFightType {
        EF9, EF10, EF11, EF12;

        /**
         * The newer event class is probed first, so if both classes are on the classpath the
         * result is EF10; EF11 and EF12 are never returned here.
         */
        public static EpicFightType detectVersion() throws ClassNotFoundException {
            try {
                Class.forName("yesman.epicfight.api.animation.AnimationManager$AnimationRegistryEvent");
                return EF10;
            } catch (ClassNotFoundException e1) {
                try {
                    Class.forName("yesman.epicfight.api.forgeevent.AnimationRegistryEvent");
                    return EF9;
                } catch (ClassNotFoundException ignored) {}
            }

            throw new ClassNotFoundException("Capability AnimationEvent Builder error: Out of range In Register Capability Level");
        }
    }
    
    // ===== Static Builder Methods =====
    public static Register createForEF9(Map<String, Runnable> registryMap, String modId) {
        try {
            // A version mismatch is not caught here: a Map passed while EF10 is detected still
            // fails in validateTarget with IllegalArgumentException.
            return new Register(registryMap, modId);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("EF9 registry created but EF9 not detected", e);
        }
    }
    
    public static Register createForEF10(Object animationRegistryEvent, String modId) {
        try {
            return new Register(animationRegistryEvent, modId);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("EF10+ registry created but EF10+ not detected", e);
        }
    }

    // ===== Base Class =====
    public abstract static class CapabilityRegisterAnimations implements ICapabilityRegisterAnimations {

        @Override
        public void capabilityRegisterAnimations(AnimationsRegisterWrapper.Register event) {
            // A no-argument method reference fits only the Runnable overload, so this always takes
            // the EF9 path and throws UnsupportedOperationException under any other detected
            // version.
            event.tryRegister(this::buildAnimations);
        }

        protected abstract void buildAnimations();
    }

}
