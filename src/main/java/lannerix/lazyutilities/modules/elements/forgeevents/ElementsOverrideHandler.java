/*
 * Makes the elemental and reaction mob effects applicable to any living entity, overriding other
 * listeners that would deny them. addElementList must be hooked to common setup, because its
 * enqueued work fills the shared list. The Applicable listener only reads that list afterwards,
 * through its payload.
 */
package lannerix.lazyutilities.modules.elements.forgeevents;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.elements.registry.ElementsList;

public class ElementsOverrideHandler {

    /**
     * Stays null until the enqueued setup work runs. The payload dereferences it without a check,
     * so effect events must not reach the payload before setup.
     */
    private static List<Holder<MobEffect>> ELEMENTS_AND_REACTIONS;

    public static void addElementList(FMLCommonSetupEvent event) {
        event.enqueueWork(() ->
            ELEMENTS_AND_REACTIONS = List.of(
                ElementsList.CRYO,
                ElementsList.ELECTRO,
                ElementsList.GEO,
                ElementsList.HYDRO,
                ElementsList.PYRO,
                ElementsList.MELTED,
                ElementsList.OVERLOAD,
                ElementsList.VAPORIZED,
                ElementsList.FROZEN,
                ElementsList.ELECTROCHARGED,
                ElementsList.COLD,
                ElementsList.BURNING,
                ElementsList.CONDUCTOR,
                ElementsList.SUPERCONDUCTOR,
                ElementsList.ROOTED
            )
        );
    }


    /**
     * LOWEST priority makes this listener run after the others, so its APPLY replaces whatever
     * result they set.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onMobEffectApplicable(MobEffectEvent.Applicable event) {
    	ExecutionStatement.runConditionallyConfig(() -> onMobEffectApplicablePayload(event));
    }
    

	public static void onMobEffectApplicablePayload(MobEffectEvent.Applicable event){
	    MobEffectInstance effect = event.getEffectInstance();

	    // Matches by effect holder, so only the exact registered holders in the list count. Any
	    // other effect keeps the result it already has.
	    if (ELEMENTS_AND_REACTIONS.contains(effect.getEffect())) {
	        event.setResult(MobEffectEvent.Applicable.Result.APPLY);
	    }
	}

}
