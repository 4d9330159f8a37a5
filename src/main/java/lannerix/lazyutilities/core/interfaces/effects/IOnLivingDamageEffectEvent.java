/*
 * A pair of callbacks for NeoForge's LivingDamageEvent, one for the Pre phase and one for Post,
 * each given the non-null entity.
 */
package lannerix.lazyutilities.core.interfaces.effects;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.NotNull;

public interface IOnLivingDamageEffectEvent {
    void onLivingDamageEventPre(@NotNull LivingEntity entity, LivingDamageEvent.Pre event);
    void onLivingDamageEventPost(@NotNull LivingEntity entity, LivingDamageEvent.Post event);
}
