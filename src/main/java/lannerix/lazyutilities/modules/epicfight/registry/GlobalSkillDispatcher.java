/*
 * Finds methods marked with @GlobalSkill on registered objects, then calls them reflectively when
 * GlobalSkillEvent posts Activation, Deactivation or Continuous events. register records each
 * valid method and adds its "modId:keySkill" key through GlobalSkillEvent.safeRegister.
 * inGlobalPassiveSkill then matches that key against main-hand item tags. MasterListener has to be
 * on the event bus; it routes each posted event to the methods whose key and parameter type match.
 * The shared static registeredMethods map links the two halves.
 */
package lannerix.lazyutilities.modules.epicfight.registry;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;

import lannerix.lazyutilities.core.config.LazyUtilitiesConfigCommon;
import lannerix.lazyutilities.core.exceptions.RunnableConditionalException;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.epicfight.LZEpicFightMod;
import lannerix.lazyutilities.modules.epicfight.annotations.GlobalSkill;
import lannerix.lazyutilities.modules.epicfight.forgeevents.GlobalSkillEvent;

public class GlobalSkillDispatcher {
    /**
     * Keys are the target objects themselves, compared with equals/hashCode; each value holds only
     * methods that passed the checks in register.
     */
    private static final Map<Object, Set<Method>> registeredMethods = new HashMap<>();

    public static void register(Object target) {
        // put replaces any earlier set for this target, so registering the same object again
        // starts it over from an empty set.
        registeredMethods.put(target, new HashSet<>());

        LZEpicFightMod.LOGGER.info("Intentando Registrar: {}", target.getClass().getName());

        // getDeclaredMethods includes private methods but not inherited ones, so annotated methods
        // on a superclass are never found.
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (!method.isAnnotationPresent(GlobalSkill.class)) continue;
            if(method.getParameterCount() != 1) {
                LZEpicFightMod.LOGGER.warn("Método {} ignorado: debe tener exactamente un parámetro", method.getName());
                continue;
            }

            Class<?> paramType = method.getParameterTypes()[0];
            // The parameter must be exactly one of the three event classes; a supertype such as
            // Event is rejected.
            if (!isValidEventType(paramType)) {
                LZEpicFightMod.LOGGER.warn("Método {} ignorado: parámetro debe ser ActivationEvent, DeactivationEvent o ContinuousEvent", method.getName());
                continue;
            }

            GlobalSkill annotationKeys = method.getAnnotation(GlobalSkill.class);
            String modId = annotationKeys.modId(), skillKey = annotationKeys.keySkill();
            // safeRegister skips duplicates, so several methods can share one key across the three
            // event kinds.
            GlobalSkillEvent.safeRegister(modId, skillKey);
            registeredMethods.get(target).add(method);

            LZEpicFightMod.LOGGER.info("Registrada con éxito la Global Skill: {} Caller: {} SkillKey: {}", target.getClass().getName(), modId, skillKey);
        }

        LZEpicFightMod.LOGGER.info("Proceso finalizando, métodos registrados: {}", registeredMethods);
    }

    public static void unregister(Object target) {
        // Only the method map entry is removed; the keys it added stay in GlobalSkillEvent's
        // registry.
        registeredMethods.remove(target);
    }

    private static boolean isValidEventType(Class<?> type) {
        return GlobalSkillEvent.ActivationEvent.class.equals(type) ||
                GlobalSkillEvent.DeactivationEvent.class.equals(type) ||
                GlobalSkillEvent.ContinuousEvent.class.equals(type);
    }

    /**
     * Its handlers are instance methods, so an instance of this class must be registered on the
     * bus.
     */
    public static class MasterListener {
        @SubscribeEvent
        public void onActivation(GlobalSkillEvent.ActivationEvent event) {
            dispatchEvent(event);
        }

        @SubscribeEvent
        public void onDeactivation(GlobalSkillEvent.DeactivationEvent event) {
            dispatchEvent(event);
        }

        @SubscribeEvent
        public void onContinuous(GlobalSkillEvent.ContinuousEvent event) {
            System.out.println("Working!");
            dispatchEvent(event);
        }

        private void dispatchEvent(Event event) {
            String passiveKey = getPassiveKeyFromEvent(event);
            for (Map.Entry<Object, Set<Method>> entry : registeredMethods.entrySet()) {
                for (Method method : entry.getValue()) {
                    GlobalSkill annotation = method.getAnnotation(GlobalSkill.class);
                    String expectedKey = annotation.modId() + ":" + annotation.keySkill();

                    // The isInstance check is needed because one key can belong to methods for all
                    // three event kinds.
                    if (expectedKey.equals(passiveKey) && method.getParameterTypes()[0].isInstance(event)) {
                        // Any policy other than ABORT swallows handler failures and keeps
                        // dispatching.
                        if(LazyUtilitiesConfigCommon.getErrorHandlerEpicFight() != ExecutionStatement.ExecutionPolicy.ABORT) {
                            // Errors are ignored and dispatching continues
                            try {
                                // setAccessible lets private annotated methods be invoked.
                                method.setAccessible(true);
                                // Any exception from the handler comes back wrapped in
                                // InvocationTargetException and is dropped here.
                                method.invoke(entry.getKey(), event);
                            } catch (Exception e) {
                            }
                        } else {
                            // Errors abort execution
                            try {
                                method.setAccessible(true);
                                method.invoke(entry.getKey(), event);
                            } catch (Exception e) {
                                // The rethrow stops the rest of the dispatch loop and travels up
                                // through the bus post call.
                                throw new RunnableConditionalException("Ha ocurrido un error fatal, dada su configuración se ha optado por finalizar la instancia, su error es: ", e);
                            }
                        }
                    }
                }
            }
        }

        private String getPassiveKeyFromEvent(Event event) {
            if (event instanceof GlobalSkillEvent.ActivationEvent) {
                return ((GlobalSkillEvent.ActivationEvent) event).getPassiveKey();
            } else if (event instanceof GlobalSkillEvent.DeactivationEvent) {
                return ((GlobalSkillEvent.DeactivationEvent) event).getPassiveKey();
            } else if (event instanceof GlobalSkillEvent.ContinuousEvent) {
                return ((GlobalSkillEvent.ContinuousEvent) event).getPassiveKey();
            }
            // When this returns null, no expectedKey equals it, so unrelated events reach no
            // method.
            return null;
        }
    }
}
