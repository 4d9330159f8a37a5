/*
 * Contract for types that register animations when handed an AnimationsRegisterWrapper.Register
 * event.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces;

import lannerix.lazyutilities.modules.epicfight.wrapper.AnimationsRegisterWrapper;

public interface ICapabilityRegisterAnimations {
    void capabilityRegisterAnimations(AnimationsRegisterWrapper.Register event);
}
