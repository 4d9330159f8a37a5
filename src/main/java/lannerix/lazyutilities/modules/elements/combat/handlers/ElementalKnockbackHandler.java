/*
 * Cancels knockback from elemental tick damage. onLivingHurt sets a noKnockback flag in the
 * target's persistent data when the damage source matches one of five elemental tick types, and
 * removes the flag on any other hurt event. onKnockback cancels a knockback event while that flag
 * is present and removes it. The entity's persistent data is the only state the two handlers
 * share.
 */
package lannerix.lazyutilities.modules.elements.combat.handlers;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageType;

@Mod.EventBusSubscriber(modid = "lzm_elements", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ElementalKnockbackHandler {

    public static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);

    /**
     * Highest priority settles the flag before lower-priority hurt listeners run.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        if(isElementalTickDamage(source)) {
            LivingEntity target = event.getEntity();
            target.m_147240_(0, 0, 0);
            // The flag is consumed by onKnockback, or cleared by the next non-elemental hit.
            target.getPersistentData().m_128379_("noKnockback", true);
        } else {
            // Removing a leftover flag here keeps an elemental hit that raised no knockback from
            // cancelling the knockback of a later normal hit.
            event.getEntity().getPersistentData().m_128473_("noKnockback");
        }
    }

    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        LivingEntity entity = event.getEntity();

        // Only the flag set for the current hit cancels; the last source still reflects the
        // previous hit while knockback runs.
        if(entity.getPersistentData().m_128471_("noKnockback")) {
            event.setCanceled(true);
            // Clearing after the cancel limits each flag to suppressing a single knockback.
            entity.getPersistentData().m_128473_("noKnockback");
        }
    }

    /**
     * Runs the same test against each of the five tick types and returns true on the first match.
     */
    private static boolean isElementalTickDamage(DamageSource source){
        return source.m_276093_(ElementsDamageType.PYRO_TICK)||
                source.m_276093_(ElementsDamageType.HYDRO_TICK) ||
                source.m_276093_(ElementsDamageType.GEO_TICK) ||
                source.m_276093_(ElementsDamageType.ELECTRO_TICK) ||
                source.m_276093_(ElementsDamageType.CRYO_TICK);
    }
}
