/*
 * Contract for attempting to run an animation registration task for one Epic Fight type.
 */
package lannerix.lazyutilities.modules.epicfight.interfaces;

import lannerix.lazyutilities.modules.epicfight.wrapper.AnimationsRegisterWrapper;

public interface ITryAnimationRegister {
    void tryRegisterAnimation(Runnable task, AnimationsRegisterWrapper.EpicFightType epicFightType);
}
