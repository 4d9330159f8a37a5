// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.api.utils.math;

/**
 * A change of a value: an amount added, a factor and an optional fixed value. Modifiers attach to
 * a calculator, which combines them and works out the final value.
 */
public interface ValueModifier {
    void attach(ResultCalculator calculator);

    /** Adds {@code adder}, multiplies by {@code multiplier}; a setter other than NaN fixes the value. */
    record Unified(float adder, float multiplier, float setter) implements ValueModifier {
        @Override
        public void attach(ResultCalculator calculator) {
            calculator.adder += adder;
            calculator.multiplier *= multiplier;
            if (!Float.isNaN(setter)) calculator.setter = setter;
        }
    }

    /**
     * Sums the adders, multiplies the multipliers and keeps the last setter attached. The result
     * of a base value is the setter when there is one, else (base + adders) * multipliers.
     */
    class ResultCalculator {
        private float adder = 0.0F;
        private float multiplier = 1.0F;
        private float setter = Float.NaN;

        public float getResult(float baseValue) {
            if (!Float.isNaN(setter)) return setter;
            return (baseValue + adder) * multiplier;
        }

        public ValueModifier toValueModifier() {
            return new Unified(adder, multiplier, setter);
        }
    }
}
