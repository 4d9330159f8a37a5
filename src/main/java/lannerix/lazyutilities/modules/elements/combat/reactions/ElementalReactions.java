/*
 * Holds the reaction table for pairs of elements and applies a reaction's effects to an entity,
 * gated by two cooldown trackers and a shield effect. Lookup goes by the element already present,
 * then the incoming one, and the table is not symmetric. For example, PYRO then HYDRO leaves HYDRO
 * for 100 ticks, while HYDRO then PYRO leaves nothing. applyReaction checks the global block and
 * the shield first, then the per-reaction cooldown. It then applies the reaction effect and any
 * resulting element effect, and finally records the reaction with both trackers.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ERCS;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ERGCS;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;

public class ElementalReactions {

    public static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);

    public enum Element {
        PYRO,
        HYDRO,
        GEO,
        CRYO,
        ELECTRO
    }

    /**
     * reactionDuration is the length applyReaction gives the reaction effect.
     * resultingElementDuration is how long the leftover element's effect lasts, and a null
     * resultingElement means the pair consumes both elements.
     */
    public record Reaction(
            Supplier<MobEffect> effectSupplier,
            Element resultingElement,
            int reactionDuration,
            int resultingElementDuration
    ) {
        /**
         * The MobEffect is fetched from the supplier only when an instance is built, not when the
         * table is filled in.
         */
        public MobEffectInstance createEffectInstance(int duration) {
            MobEffect effect = effectSupplier.get(); // Obtener el MobEffect del Supplier
            return new MobEffectInstance(effect, duration); // Crear una nueva instancia con la duración proporcionada
        }
    }

    /**
     * INSTA_REACTION gives instant reactions a 10-tick effect; NO_RETURN is the leftover duration
     * paired with a null resulting element.
     */
    static int INSTA_REACTION = 10;
    static int NO_RETURN = 0;

    /**
     * The outer key is the element already present and the inner key is the arriving one. Each
     * inner map comes from Map.of and is immutable. No element is mapped to itself, so
     * same-element pairs yield no reaction.
     */
    public static final Map<Element, Map<Element, Reaction>> REACTIONS = new HashMap<>();

    static {
        REACTIONS.put(Element.PYRO, Map.of(
                Element.HYDRO, new Reaction(ElementsList.VAPORIZED, Element.HYDRO, INSTA_REACTION, 100), // Vaporizado
                Element.GEO, new Reaction(ElementsList.BURNING, Element.PYRO, 140, 60), // Burning
                Element.CRYO, new Reaction(ElementsList.MELTED, null, INSTA_REACTION, NO_RETURN), // Melted
                Element.ELECTRO, new Reaction(ElementsList.OVERLOAD, null, INSTA_REACTION, NO_RETURN) // Overload
        ));

        REACTIONS.put(Element.HYDRO, Map.of(
                Element.PYRO, new Reaction(ElementsList.VAPORIZED, null, INSTA_REACTION, NO_RETURN), // Vaporizado
                Element.GEO, new Reaction(ElementsList.ROOTED, null, 200, NO_RETURN), // Rooted
                Element.CRYO, new Reaction(ElementsList.FROZEN, Element.CRYO, INSTA_REACTION, 100), // Frozen
                Element.ELECTRO, new Reaction(ElementsList.ELECTROCHARGED, Element.ELECTRO, 260, 160) // Electrocharged
            ));

            REACTIONS.put(Element.GEO, Map.of(
            Element.PYRO, new Reaction(ElementsList.BURNING, null, 180, NO_RETURN), // Burning
            Element.HYDRO, new Reaction(ElementsList.ROOTED, null, 260, NO_RETURN), // Rooted
            Element.CRYO, new Reaction(ElementsList.COLD, null, 200, NO_RETURN), // Cold
            Element.ELECTRO, new Reaction(ElementsList.CONDUCTOR, null, 220, NO_RETURN) // Conductor
        ));

        REACTIONS.put(Element.CRYO, Map.of(
                Element.PYRO, new Reaction(ElementsList.MELTED, Element.PYRO, INSTA_REACTION, 60), // Melted
                Element.HYDRO, new Reaction(ElementsList.FROZEN, Element.CRYO, INSTA_REACTION, 100), // Frozen
                Element.GEO, new Reaction(ElementsList.COLD, Element.CRYO, 180, 100), // Cold
                Element.ELECTRO, new Reaction(ElementsList.SUPERCONDUCTOR, null, 220, NO_RETURN) // Superconductor
        ));

        REACTIONS.put(Element.ELECTRO, Map.of(
                Element.PYRO, new Reaction(ElementsList.OVERLOAD, null, INSTA_REACTION, NO_RETURN), // Overload
                Element.HYDRO, new Reaction(ElementsList.ELECTROCHARGED, Element.ELECTRO, 260, 160), // Electrocharged
                Element.GEO, new Reaction(ElementsList.CONDUCTOR, null, 220, NO_RETURN), // Conductor
                Element.CRYO, new Reaction(ElementsList.SUPERCONDUCTOR, null, 220, NO_RETURN) // Superconductor
        ));
    }

    /**
     * Pairs with no table entry do nothing at all: no effect, no shield and no cooldown.
     */
    public static void applyReaction(LivingEntity entity, Element first, Element second) {
        Reaction reaction = getReaction(first, second);
        if (reaction != null) {
            UUID entityId = entity.m_20148_();

            // The reaction is skipped while ERGCS blocks the entity or m_21023_ holds for
            // REACTIONS_SHIELD. A 400-tick shield is added only when m_21023_ reports it absent,
            // so repeated hits during the shield do not extend it.
            if (ERGCS.isBlocked(entityId) || entity.m_21023_(ElementsList.REACTIONS_SHIELD.get())) {
                if (ElementsModuleConfig.isDepurateReactions()){
                    LOGGER.info("[Reactions Matrix] En Cooldown Global");
                    LOGGER.info("[Reactions Matrix] Condición de cooldown global: {}",
                            ERGCS.ergcs_globalCooldowns.getOrDefault(entityId, 0));
                }
                if (!entity.m_21023_(ElementsList.REACTIONS_SHIELD.get())) {
                    entity.m_7292_(new MobEffectInstance(ElementsList.REACTIONS_SHIELD.get(), 400, 0, false, true, false));
                }
                return;
            }

            // When ERCS.canReact refuses, nothing is applied and no cooldown is recorded.
            if (ERCS.canReact(entityId, reaction)) {
                entity.m_7292_(reaction.createEffectInstance(reaction.reactionDuration));

                // For example, HYDRO then ELECTRO gives ELECTROCHARGED for 260 ticks plus the
                // ELECTRO element effect for 160 ticks.
                if (reaction.resultingElement != null) {
                    entity.m_7292_(new MobEffectInstance(ElementalStatusManager.getEffectForElement(reaction.resultingElement), reaction.resultingElementDuration));
                }

                if (ElementsModuleConfig.isDepurateReactions()){
                    LOGGER.info("[Reactions Matrix] Aplicando reacción: {} + {} -> {} con duración de reacción: {} y duración del elemento resultante: {}",
                            first, second,
                            reaction.effectSupplier.get().m_19481_(), reaction.reactionDuration, reaction.resultingElementDuration);
                }

                // Both trackers are updated only after the effects are applied, so a refused or
                // blocked call never starts a cooldown.
                ERCS.applyCooldown(entityId, reaction); // Aplica el cooldown
                ERGCS.addReaction(entityId, reaction); // Aplica el cooldown global
            } else {
                if (ElementsModuleConfig.isDepurateReactions()){
                    LOGGER.info("[Reactions Matrix] Reacción en cooldown: {} + {}", first, second);
                }
            }
        }
    }

    /**
     * An unmapped first element falls back to an empty map, so the result is null instead of an
     * exception.
     */
    public static Reaction getReaction(Element first, Element second) {
        return REACTIONS.getOrDefault(first, Map.of()).get(second);
    }
}
