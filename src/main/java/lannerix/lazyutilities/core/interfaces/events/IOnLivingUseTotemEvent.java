/*
 * Callback contract for totem use that receives the non-null living entity alongside the totem
 * event.
 */
package lannerix.lazyutilities.core.interfaces.events;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

import org.jetbrains.annotations.NotNull;

public interface IOnLivingUseTotemEvent {

    void onLivingUseTotemEvent(@NotNull LivingEntity livingEntity, LivingUseTotemEvent event);
}
