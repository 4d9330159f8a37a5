/*
 * Declares a deferred mob effect registry under the lzm_epicfight namespace, holding three effects
 * built from their own classes.
 */
package lannerix.lazyutilities.modules.epicfight.registry;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import lannerix.lazyutilities.modules.epicfight.effects.InnateStateChangeFlag;
import lannerix.lazyutilities.modules.epicfight.effects.InnateStateParticle;
import lannerix.lazyutilities.modules.epicfight.effects.InnateStateSetOffFlag;

public class EpicFightCapabilityEffects {
    /**
     * Entries are only registered once this DeferredRegister is attached to a mod event bus; until
     * then the RegistryObject fields cannot be resolved.
     */
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "lzm_epicfight");

    public static final RegistryObject<MobEffect> INNATE_STATE_PARTICLE = REGISTRY.register("innate_state_particle", InnateStateParticle::new);
    public static final RegistryObject<MobEffect> INNATE_STATE_CHANGE_FLAG = REGISTRY.register("innate_state_change_flag", InnateStateChangeFlag::new);
    /**
     * The registry id is innate_state_set_off, without the field's _flag suffix, so lookups by id
     * must use that string.
     */
    public static final RegistryObject<MobEffect> INNATE_STATE_SET_OFF_FLAG = REGISTRY.register("innate_state_set_off", InnateStateSetOffFlag::new);

}
