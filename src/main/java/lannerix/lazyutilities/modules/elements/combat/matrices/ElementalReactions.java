/*
 * Holds a fixed table of elemental reactions, keyed by the element already on an entity and then
 * by the incoming element, and applies a matching reaction to that entity. ElementalStatusManager
 * looks up a pair with getReaction and then calls applyReaction. applyReaction checks three gates
 * before adding anything: the ERGCS global counter, the reaction shield effect and the ERCS
 * per-reaction cooldown. If the global gate or the shield blocks the reaction, a shield effect is
 * added instead, and ReactionsShield drains the counter while the shield lasts.
 */
package lannerix.lazyutilities.modules.elements.combat.matrices;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ERCS;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ERGCS;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementsType;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;

public class ElementalReactions {
    public  static final Logger LOGGER = LZElementsMod.LOGGER;
    /**
     * Shared 10-tick duration for the one-shot entries in the table.
     */
    static int INSTA_REACTION = 10;
    /**
     * Always paired with a null resultingElement, so no element effect follows.
     */
    static int NO_RETURN = 0 ;

    /**
     * effectHolder runs for reactionDuration ticks. When resultingElement is not null, that
     * element's effect follows for resultingElementDuration ticks and becomes the entity's new
     * recorded element.
     */
    public record Reaction(Holder<MobEffect> effectHolder, ElementsType resultingElement, int reactionDuration, int resultingElementDuration) {
        public MobEffectInstance createEffectInstance(int duration) {
            return new MobEffectInstance(effectHolder, duration);
        }
    }

    /**
     * The table is not symmetric. PYRO then HYDRO leaves HYDRO for 100 ticks, while HYDRO then
     * PYRO leaves no element. Same-element pairs have no entry, so they never react.
     */
    public static final Map<ElementsType, Map<ElementsType, Reaction>> REACTIONS = new HashMap<>();

    static {
        REACTIONS.put(ElementsType.PYRO, Map.of(
                ElementsType.HYDRO, new Reaction(ElementsList.VAPORIZED, ElementsType.HYDRO, INSTA_REACTION, 100),
                ElementsType.GEO, new Reaction(ElementsList.BURNING, ElementsType.PYRO, 140, 60),
                ElementsType.CRYO, new Reaction(ElementsList.MELTED,null, INSTA_REACTION, NO_RETURN),
                ElementsType.ELECTRO, new Reaction(ElementsList.OVERLOAD,null, INSTA_REACTION, NO_RETURN)
        ));
        REACTIONS.put(ElementsType.HYDRO, Map.of(
                ElementsType.PYRO, new Reaction(ElementsList.VAPORIZED,null, INSTA_REACTION, NO_RETURN),
                ElementsType.GEO, new Reaction(ElementsList.ROOTED,null, 200, NO_RETURN),
                ElementsType.CRYO, new Reaction(ElementsList.FROZEN, ElementsType.CRYO, INSTA_REACTION,100),
                ElementsType.ELECTRO, new Reaction(ElementsList.ELECTROCHARGED, ElementsType.ELECTRO, 260,160)
        ));
        REACTIONS.put(ElementsType.GEO, Map.of(
                ElementsType.PYRO, new Reaction(ElementsList.BURNING,null, 180, NO_RETURN),
                ElementsType.HYDRO, new Reaction(ElementsList.ROOTED,null, 260, NO_RETURN),
                ElementsType.CRYO, new Reaction(ElementsList.COLD,null, 200, NO_RETURN),
                ElementsType.ELECTRO, new Reaction(ElementsList.CONDUCTOR,null, 220, NO_RETURN)
        ));
        REACTIONS.put(ElementsType.CRYO, Map.of(
                ElementsType.PYRO, new Reaction(ElementsList.MELTED, ElementsType.PYRO, INSTA_REACTION,60),
                ElementsType.HYDRO,  new Reaction(ElementsList.FROZEN, ElementsType.CRYO, INSTA_REACTION,100),
                ElementsType.GEO, new Reaction(ElementsList.COLD, ElementsType.CRYO,180, 100),
                ElementsType.ELECTRO,  new Reaction(ElementsList.SUPERCONDUCTOR,null, 220, NO_RETURN)
        ));
        REACTIONS.put(ElementsType.ELECTRO, Map.of(
                ElementsType.PYRO, new Reaction(ElementsList.OVERLOAD,null, INSTA_REACTION, NO_RETURN),
                ElementsType.HYDRO, new Reaction(ElementsList.ELECTROCHARGED, ElementsType.ELECTRO,260,160),
                ElementsType.GEO, new Reaction(ElementsList.CONDUCTOR,null, 220, NO_RETURN),
                ElementsType.CRYO, new Reaction(ElementsList.SUPERCONDUCTOR,null,  220, NO_RETURN)
        ));
    }

    /**
     * Does nothing for a pair with no entry. A per-reaction cooldown only logs and skips, while a
     * blocked global gate or an existing shield leads to the else branch.
     */
    public static void applyReaction(LivingEntity entity, ElementsType first, ElementsType second) {
        Reaction reaction = getReaction(first, second);
        if (reaction != null) {

            // check if reactions shield or global reactions cooldown are active
            UUID entityId = entity.getUUID();
            boolean isDurationReacionActive = ERGCS.isBlocked(entityId);
            boolean hasReactionShield = entity.hasEffect(ElementsList.REACTIONS_SHIELD);

            if (!isDurationReacionActive && !hasReactionShield) {
                if (ERCS.canReact(entityId, reaction)) {
                    // apply elemental reaction
                    entity.addEffect(reaction.createEffectInstance(reaction.reactionDuration));

                    // apply secondary element
                    if(reaction.resultingElement != null) entity.addEffect(new MobEffectInstance(ElementalStatusManager.getEffectForElement(reaction.resultingElement), reaction.resultingElementDuration));

                    if (ElementsModuleConfig.isDepurateReactions()) LOGGER.info("[Elemental Reactions - Matrix] Applying reaction: {} + {} -> {} with reaction duration: {} and duration of the resulting element: {}", first, second, reaction.effectHolder, reaction.reactionDuration, reaction.resultingElementDuration);

                    // register cooldown global and reaction
                    ERCS.applyCooldown(entityId, reaction);
                    // Both cooldowns are recorded only on this success path, so blocked attempts
                    // never feed them.
                    ERGCS.addReaction(entityId, reaction);
                } else if (ElementsModuleConfig.isDepurateReactions()) LOGGER.info("[Elemental Reactions - Matrix] Reaction on cooldown: {} + {}", first, second);
            } else {
                // The shield is added only when ERGCS blocked and no shield exists, for 400 ticks
                // with visible particles and no icon. An existing shield is not refreshed.
                if (ElementsModuleConfig.isDepurateReactions()) {
                    LOGGER.info("[Elemental Reactions - Matrix] At Cooldown Global");
                    LOGGER.info("[Elemental Reactions - Matrix] Global cooldown condition: {}", ERGCS.ergcs_globalCooldowns.getOrDefault(entityId, 0));
                }

                // apply reactions shield
                if (!hasReactionShield)
                    entity.addEffect(new MobEffectInstance(ElementsList.REACTIONS_SHIELD, 400, 0, false, true, false));
            }
        }
    }

    /**
     * Returns null for any missing pair. An unknown first element falls back to an empty map, so
     * the lookup still ends in null.
     */
    public static Reaction getReaction(ElementsType first, ElementsType second) {
        return REACTIONS.getOrDefault(first, Map.of()).get(second);
    }
}
