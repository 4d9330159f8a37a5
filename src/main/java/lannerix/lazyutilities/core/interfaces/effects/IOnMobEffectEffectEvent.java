/*
 * A single callback that receives only the non-null living entity and no event object.
 */
package lannerix.lazyutilities.core.interfaces.effects;

import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public interface IOnMobEffectEffectEvent {
    void onMobEffectEvent(@NotNull LivingEntity entity);
}
