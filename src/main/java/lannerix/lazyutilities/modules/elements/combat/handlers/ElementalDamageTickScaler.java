package lannerix.lazyutilities.modules.elements.combat.handlers;

public class ElementalDamageTickScaler {

    /**
     * Escala el daño por tick usando una fórmula con saturación.
     *
     * @param baseDamage Daño base sin escalar
     * @return Daño escalado (1 = daño base sin aumento, >1 = daño incrementado)
     */
    public static float scaleDamage(float baseDamage) {
        // The result runs from 1 at zero damage toward 1 + A = 3.5, reaching the midpoint 2.25
        // when baseDamage equals B.
        float A = 2.5f;   // Máxima contribución adicional
        float B = 15.0f;  // Punto de saturación (controla la curva)

        // Fórmula: 1 + A * baseDamage / (B + baseDamage)
        return 1f + A * baseDamage / (B + baseDamage);
    }

    /**
     * Prints sample curve values, e.g. 15 gives 2.25 and 5 gives 1.63.
     */
    public static void main(String[] args) {
        float[] testValues = {1f, 5f, 10f, 15f, 20f, 30f, 50f, 100f};
        for (float damage : testValues) {
            System.out.printf("Daño base: %.1f -> Daño escalado: %.2f%n",
                    damage, scaleDamage(damage));
        }
    }
}
