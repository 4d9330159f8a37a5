package lannerix.lazyutilities.modules.elements.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ElementsSounds {

   /**
    * Sounds the elements play by name, e.g. Frozen through SoundStatement; each one is listed in
    * assets/lzm_elements/sounds.json.
    */
   public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, "lzm_elements");

   /**
    * Registered as lzm_elements:congelado, which must match its key in sounds.json. The variable
    * range makes the audible distance grow with the volume.
    */
   public static final DeferredHolder<SoundEvent, SoundEvent> CONGELADO = REGISTRY.register("congelado", SoundEvent::createVariableRangeEvent);
}
