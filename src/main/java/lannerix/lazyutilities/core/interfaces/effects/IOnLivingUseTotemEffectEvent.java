/*
 * A callback that receives a non-null living entity together with the NeoForge LivingUseTotemEvent
 * it belongs to.
 */
package lannerix.lazyutilities.core.interfaces.effects;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

import org.jetbrains.annotations.NotNull;

public interface IOnLivingUseTotemEffectEvent {
    void onLivingUseTotemEvent(@NotNull LivingEntity entity, LivingUseTotemEvent event);
}
