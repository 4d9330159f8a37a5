/*
 * Stages of a timed effect: IN, HOLD, OUT, then back to IDLE.
 */
package lannerix.lazyutilities.core.client.shader;

public enum ShaderPhase {

    IDLE,
    IN,
    HOLD,
    OUT;

}
