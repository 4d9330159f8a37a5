/*
 * Tracks which element is primed on an entity through a name string in its persistent data, and
 * turns a different incoming element into a reaction. The first element is simply stored. A later
 * one looks up a reaction with the stored element and calls applyReaction. After that, the stored
 * name is either replaced by the resulting element or moved into a comma-separated list of used
 * elements. Element effects that no longer match the stored element are removed.
 * getEffectForElement is also used by applyReaction for the leftover effect.
 */
package lannerix.lazyutilities.modules.elements.combat.reactions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;

public class ElementalStatusManager {
    public static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);
    private static final String ELEMENT_TAG = "ElementalPrimerizo";
    private static final String USED_ELEMENT_TAG = "ElementoPrimerizoUsado";

    public static void applyElement(LivingEntity entity, ElementalReactions.Element element) {
        // With reactions turned off in config, nothing is read or written.
        if (!ElementsModuleConfig.isAllowReactions()) return;

        CompoundTag tag = entity.getPersistentData();

        if (ElementsModuleConfig.isDepurateReactions()){
            LOGGER.info("[Reactions] Condición preterita: {} -> NBT: {}", entity.m_7755_().getString(), tag);
        }

        if (tag.m_128441_(ELEMENT_TAG)) {
            // The stored string must be an Element constant name, since valueOf throws on anything
            // else.
            ElementalReactions.Element previous = ElementalReactions.Element.valueOf(tag.m_128461_(ELEMENT_TAG));
            ElementalReactions.Reaction reaction = ElementalReactions.getReaction(previous, element);

            // Same-element and unmapped pairs fall through with no change, so the stored element
            // stays as it was.
            if (reaction != null) {

                if (ElementsModuleConfig.isDepurateReactions()) {
                    LOGGER.info("[Reactions] Se activó la reacción: {}", reaction.effectSupplier().get().m_19481_());
                }

                // This runs whether or not applyReaction gets past its cooldown and shield checks;
                // its result is not checked, and the stored element changes either way.
                ElementalReactions.applyReaction(entity, previous, element);

                if (reaction.resultingElement() != null) {
                    tag.m_128359_(ELEMENT_TAG, reaction.resultingElement().name());

                    if (ElementsModuleConfig.isDepurateReactions()) {
                        LOGGER.info("[Reactions] Elemento cambiado a: {}", reaction.resultingElement().name());
                    }

                    // Only the effects that differ from the result are removed. For example, with
                    // PYRO stored and HYDRO arriving, the result is HYDRO, so the PYRO effect goes
                    // and the HYDRO effect stays.
                    if (reaction.resultingElement() != previous) {
                        removeElementEffect(entity, previous);
                    }
                    if (reaction.resultingElement() != element) {
                        removeElementEffect(entity, element);
                    }
                } else {
                    removeElementEffect(entity, previous);
                    removeElementEffect(entity, element);
                    // The consumed stored name is appended to the used list, with a comma first if
                    // the list already has entries. For example, consuming HYDRO and later GEO
                    // gives "HYDRO,GEO"; then the primed key is removed, so the next element is
                    // primed afresh.
                    String usedElements = tag.m_128461_(USED_ELEMENT_TAG);

                    if (!usedElements.isEmpty()) {
                        usedElements += ",";
                    }
                    usedElements += tag.m_128461_(ELEMENT_TAG);
                    tag.m_128359_(USED_ELEMENT_TAG, usedElements);
                    tag.m_128473_(ELEMENT_TAG);

                    if (ElementsModuleConfig.isDepurateReactions()) {
                        LOGGER.info("[Reactions] Elemento marcado como usado y movido a '{}'.", USED_ELEMENT_TAG);
                    }
                }
            }
        } else {
            // With no element primed, the incoming one is only stored by name; no reaction runs
            // and no effect is applied here.
            tag.m_128359_(ELEMENT_TAG, element.name());

            if (ElementsModuleConfig.isDepurateReactions()) {
                LOGGER.info("[Reactions] Elemento asignado: {}", element.name());
            }
        }
        if (ElementsModuleConfig.isDepurateReactions()) {
            LOGGER.info("[Reactions] Condición actual: {} -> NBT: {}", entity.m_7755_().getString(), tag);
        }
    }

    private static void removeElementEffect(LivingEntity entity, ElementalReactions.Element element) {
        MobEffect effect = getEffectForElement(element);
        if (effect != null) {
            entity.m_21195_(effect);
            if (ElementsModuleConfig.isDepurateReactions()) {
                LOGGER.info("[Reactions] Eliminado efecto: {}", effect.m_19481_());
            }
        }
    }

    /**
     * Package-private so that applyReaction can map a resulting element to its effect. default
     * returns null for an element without a case, and removeElementEffect skips a null effect.
     */
    static MobEffect getEffectForElement(ElementalReactions.Element element) {
        return switch (element) {
            case PYRO -> ElementsList.PYRO.get();
            case HYDRO -> ElementsList.HYDRO.get();
            case GEO -> ElementsList.GEO.get();
            case CRYO -> ElementsList.CRYO.get();
            case ELECTRO -> ElementsList.ELECTRO.get();
            default -> null;
        };
    }
}
