/*
 * Applies the hydro element on the server to a living entity that a thrown splash potion hits
 * directly. The subscribed impact handler reaches the payload through ExecutionStatement, and the
 * payload checks the config switch, the projectile type, the potion item and then the hit result
 * before applying.
 */
package lannerix.lazyutilities.modules.elements.forgeevents.trackers;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

import lannerix.lazyutilities.core.config.ElementsModuleConfig;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;
import lannerix.lazyutilities.modules.elements.utilities.elemental.ElementalDealer;

public class HydroPotionTrackerEvent {

    @SubscribeEvent
    public static void onPotionSplash(ProjectileImpactEvent event) {
        ExecutionStatement.runConditionallyConfig(() -> onPotionSplashPayload(event));
    }

    public static void onPotionSplashPayload(ProjectileImpactEvent event) {
        if(!ElementsModuleConfig.isAllowElementsInEnvironment()) return;
        Holder<MobEffect> effect = ElementsList.HYDRO;
        int duration = 500;
        // Other projectiles, such as arrows, fall through with nothing done.
        if (event.getProjectile() instanceof ThrownPotion potion) {
            Level level = potion.level();
            if (level.isClientSide) return;
            
            ItemStack potionItemStack = potion.getItem();

            // Only the splash potion item qualifies; a lingering potion is a different item and is
            // ignored.
            if (potionItemStack.is(Items.SPLASH_POTION)) {
                HitResult result = event.getRayTraceResult();
                
                // Block hits do nothing, and only the entity named in the hit result is affected,
                // not others caught nearby.
                if (result instanceof EntityHitResult entityHit) {
                    Entity entity = entityHit.getEntity();
                    if (entity instanceof LivingEntity living) {
                        ElementalDealer.applyElement(living, effect, duration);
                    }
                }
            }
        }
    }
}
