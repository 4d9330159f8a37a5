/*
 * Small helpers over Epic Fight's ValueModifier: a starting modifier, merging two modifiers by
 * attaching both to one ResultCalculator, and applying a modifier to a base value. Each call
 * builds its own calculator, so calls share no state.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.math;

import yesman.epicfight.api.utils.math.ValueModifier;

public class ValueModifierUtil {

    public static ValueModifier empty() {
        return new ValueModifier.Unified(0.0F, 1.0F, Float.NaN);
    }

    public static ValueModifier merge(ValueModifier base, ValueModifier other) {
        ValueModifier.ResultCalculator calc = new ValueModifier.ResultCalculator();
        base.attach(calc);
        other.attach(calc);
        return calc.toValueModifier();
    }

    public static float getTotalValue(ValueModifier modifier, float baseValue) {
        ValueModifier.ResultCalculator calc = new ValueModifier.ResultCalculator();
        modifier.attach(calc);
        return calc.getResult(baseValue);
    }
}
