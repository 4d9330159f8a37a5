/*
 * Declares an empty class with no fields or methods; it holds no state.
 */
package lannerix.lazyutilities.modules.epicfight.utilities.model;

public class ParticlePoseEngineAdvanced {
}
