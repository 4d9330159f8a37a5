/*
 * Keeps one pending element per living entity in its persistent NBT and turns a later incoming
 * element into a reaction. The first call only records the element. Later calls look up the pair,
 * trigger applyReaction, and then either replace the record with the resulting element or clear it
 * and append the old element to a used list. Element effects that the new state no longer carries
 * are removed through getEffectForElement.
 */
package lannerix.lazyutilities.modules.elements.combat.matrices;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementsType;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;

public class ElementalStatusManager {
    public static final Logger LOGGER = LZElementsMod.LOGGER;
    /**
     * Current element as an enum constant name; when absent, the entity has no element.
     */
    private static final String ELEMENT_TAG = "ElementalPrimerizo"; // Elemento asignado
    /**
     * Comma-separated names consumed by reactions that left no element.
     */
    private static final String USED_ELEMENT_TAG = "ElementoPrimerizoUsado"; // Elemento utilizado

    // apply or change element
    public static void applyElement(LivingEntity entity, ElementsType element) {
        // With reactions disabled, not even a first element is recorded.
        if(!ElementsModuleConfig.isAllowReactions()) return;

        CompoundTag tag = entity.getPersistentData();

        if(ElementsModuleConfig.isDepurateReactions()) LOGGER.info("[Elemental Reactions - Manager] Past condition: {} -> NBT: {}",entity.getName().getString(),tag);

        // The no-element branch only writes the tag and adds no effect. valueOf throws
        // IllegalArgumentException if the stored text is not an ElementsType name.
        if (tag.contains(ELEMENT_TAG)) {
            // Elemento previo
            ElementsType previousElement = ElementsType.valueOf(tag.getString(ELEMENT_TAG));
            ElementalReactions.Reaction reaction = ElementalReactions.getReaction(previousElement, element);

            // A missing pair, such as the same element twice, leaves the tag and effects
            // unchanged.
            if (reaction != null) {
                if(ElementsModuleConfig.isDepurateReactions()) LOGGER.info("[Elemental Reactions - Manager] The reaction was activated: {}",reaction.effectHolder());
                // The tag update below runs whatever applyReaction decided, so the record advances
                // even when the shield or a cooldown stopped the effects.
                ElementalReactions.applyReaction(entity,previousElement,element);

                // Obtener el siguiente estado
                ElementsType nextElement = reaction.resultingElement();
                if (nextElement != null) {
                    tag.putString(ELEMENT_TAG, reaction.resultingElement().name());

                    if(ElementsModuleConfig.isDepurateReactions()) LOGGER.info("[Elemental Reactions - Manager] Element changed to: {}",reaction.resultingElement().name());

                    // remove effect prev and current element
                    if(reaction.resultingElement() != previousElement) removeElementEffect(entity, previousElement);
                    if(reaction.resultingElement() != element) removeElementEffect(entity, element);

                } else  {
                    // If the reaction has no subsequent element, it moves to USED_ELEMENT_TAG.
                    removeElementEffect(entity, previousElement);
                    removeElementEffect(entity, element);

                    // ELEMENT_TAG must be read before its removal. For example, a used list "PYRO"
                    // plus stored HYDRO meeting PYRO gives "PYRO,HYDRO", and the next call records
                    // a fresh element.
                    String usedElements = tag.getString(USED_ELEMENT_TAG);
                    if (!usedElements.isEmpty()) usedElements += ",";
                    usedElements += tag.getString(ELEMENT_TAG);
                    tag.putString(USED_ELEMENT_TAG, usedElements);

                    // deleting element
                    tag.remove(ELEMENT_TAG);

                    if(ElementsModuleConfig.isDepurateReactions()) LOGGER.info("[Elemental Reactions - Manager] Item marked as used and moved to 'ElementoPrimerizoUsado'.");
                }

            }
        } else {
            // assign first elements
            tag.putString(ELEMENT_TAG, element.name());

            if(ElementsModuleConfig.isDepurateReactions()) LOGGER.info("[Elemental Reactions - Manager] Assigned element: {}",element.name());
        }

        if(ElementsModuleConfig.isDepurateReactions()) LOGGER.info("[Elemental Reactions - Manager] Current condition: {} -> NBT: {}",entity.getName().getString(),tag);
    }

    private static void removeElementEffect(LivingEntity entity, ElementsType element) {
        Holder<MobEffect> effect = getEffectForElement(element);
        if (effect != null) {
            entity.removeEffect(effect);
            if(ElementsModuleConfig.isDepurateReactions()) LOGGER.info("[Elemental Reactions - Manager] Effect removed: {}",effect);
        }
    }

    /**
     * Maps the five reacting elements to their effect holders. Any other constant gives null,
     * which removeElementEffect skips.
     */
    static Holder<MobEffect> getEffectForElement(ElementsType element) {
        return switch (element) {
            case PYRO -> ElementsList.PYRO;
            case HYDRO -> ElementsList.HYDRO;
            case GEO -> ElementsList.GEO;
            case CRYO -> ElementsList.CRYO;
            case ELECTRO -> ElementsList.ELECTRO;
            default -> null;
        };
    }

}
