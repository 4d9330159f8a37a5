package lannerix.lazyutilities.modules.elements.utilities.elemental;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class ElementalDealer {

    /**
     * Handler for the elemental dealing; applies the element only if the target doesn't already have it.
     *
     * @param target   The target to receive the element.
     * @param effect   The effect to deal to said target.
     * @param duration The duration of the effect.
     */
    public static void applyElement(LivingEntity target, Holder<MobEffect> effect, int duration) {

        int finalDuration = duration;

        // An existing effect of the same kind is left untouched, so a repeat call neither
        // refreshes the duration nor raises the level.
        if (!target.hasEffect(effect)) {
            // Amplifier is fixed at 1 and both the ambient and visible flags are false, so no
            // particles are shown for the element.
            target.addEffect(new MobEffectInstance(
                    effect,
                    finalDuration,
                    1,
                    false,
                    false));
        }
    }

}
