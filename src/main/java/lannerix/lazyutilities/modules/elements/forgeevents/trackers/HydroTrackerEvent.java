/*
 * Applies the hydro element on the server on every tick a living entity is in water or, as
 * EntityStatement.isInRain decides, in rain. Unlike the counter-based trackers it keeps no state,
 * so it reapplies on each qualifying tick; the subscribed handler reaches the payload through
 * ExecutionStatement.
 */
package lannerix.lazyutilities.modules.elements.forgeevents.trackers;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.core.utilities.logic.EntityStatement;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import lannerix.lazyutilities.modules.elements.utilities.elemental.ElementalDealer;

public class HydroTrackerEvent {

    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        ExecutionStatement.runConditionallyConfig(() -> onLivingTickPayload(event));
    }

    public static void onLivingTickPayload(EntityTickEvent.Post event) {
        if(!ElementsModuleConfig.isAllowElementsInEnvironment()) return;
        if (event.getEntity() instanceof LivingEntity livingEntity) {
            Level level = livingEntity.level();
            // Client-side ticks return here, so the element is applied only on the server.
            if (level.isClientSide) return;

            Holder<MobEffect> effect = ElementsList.HYDRO;
            int duration = 500;

            boolean inWater = livingEntity.isInWater();
            
            boolean inRain = EntityStatement.isInRain(livingEntity);
            
            // Either condition is enough; with both false nothing is applied.
            if (inWater || inRain) {
                ElementalDealer.applyElement(livingEntity, effect, duration);
            }
        }
    }
}
