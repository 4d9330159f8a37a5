/*
 * Applies the electro element to a living entity when it is struck by lightning, with the
 * subscribed handler reaching the payload through ExecutionStatement.
 */
package lannerix.lazyutilities.modules.elements.forgeevents.trackers;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import lannerix.lazyutilities.modules.elements.utilities.elemental.ElementalDealer;

public class ElectroLightningEvent {

    @SubscribeEvent
    public static void onLightningStrike(EntityStruckByLightningEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> onLightningStrikePayload(event));
    }

    public static void onLightningStrikePayload(EntityStruckByLightningEvent event) {
        // The environment config switch is checked before any element is applied.
        if(!ElementsModuleConfig.isAllowElementsInEnvironment()) return;
        // Non-living entities that are struck get nothing.
        if (event.getEntity() instanceof LivingEntity living) {
            DeferredHolder<MobEffect, MobEffect> effectHolder = ElementsList.ELECTRO;
            int duration = 500;
            // Each strike event applies it again with the same duration of 500.
            ElementalDealer.applyElement(living, effectHolder, duration);
        }
    }
}
