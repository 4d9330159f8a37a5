/*
 * Suppresses knockback caused by elemental tick damage. The damage listener runs at HIGHEST
 * priority. When the source is one of the five tick damage types, it sets a noKnockback flag in
 * the hit entity's persistent data; on any other damage it clears the flag. The knockback listener
 * cancels the event and removes the flag when the flag is set. The two handlers share state only
 * through that string key, so both must use the same name.
 */
package lannerix.lazyutilities.modules.elements.forgeevents.client;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageType;

public class ElementalKnockbackHandler {
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onLivingDamageEvent(LivingDamageEvent.Pre event) {
		ExecutionStatement.runConditionallyConfig(() -> onLivingDamageEventPayload(event));
	}
	public static void onLivingDamageEventPayload(LivingDamageEvent.Pre event) {
		DamageSource source = event.getSource();
			
		if (isElementalTickDamage(source)) {
		    LivingEntity target = event.getEntity();
		    target.knockback(0, 0, 0);
		    // The flag is consumed by the next cancelled knockback, or cleared by the next
		    // non-elemental hit.
		    target.getPersistentData().putBoolean("noKnockback", true);
		} else {
		    event.getEntity().getPersistentData().remove("noKnockback");
		}

	}
	
	@SubscribeEvent
	public static void onKnockback(LivingKnockBackEvent event) {
		ExecutionStatement.runConditionallyConfig(() -> onKnockbackPayload(event));
	}
	
	public static void onKnockbackPayload(LivingKnockBackEvent event) {
	    LivingEntity entity = event.getEntity();

	    // Only the flag set for the current hit cancels; the last damage source still reflects the
	    // previous hit while knockback runs.
	    if (entity.getPersistentData().getBoolean("noKnockback")) {
	        event.setCanceled(true);
	        entity.getPersistentData().remove("noKnockback");
	    }
	}
	
	/**
	 * Checks the source against the five elemental tick damage types, and these are the only
	 * sources that set the flag. A new tick type has to be added here for its hits to skip
	 * knockback.
	 */
	private static boolean isElementalTickDamage(DamageSource source) {
	    return source.is(ElementsDamageType.PYRO_TICK)
	        || source.is(ElementsDamageType.HYDRO_TICK)
	        || source.is(ElementsDamageType.GEO_TICK)
	        || source.is(ElementsDamageType.ELECTRO_TICK)
	        || source.is(ElementsDamageType.CRYO_TICK);
	}
}
