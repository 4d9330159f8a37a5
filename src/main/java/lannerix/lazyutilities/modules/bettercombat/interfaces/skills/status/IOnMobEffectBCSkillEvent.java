package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.status;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

/**
 * Skill hooks for the four mob effect phases. Each phase has its own method, and all reach only
 * the affected player.
 */
public interface IOnMobEffectBCSkillEvent extends LZMBetterCombatSkillEvent {
    /** Called when entity can get effect. */
    default void onApplicableMobEffect(MobEffectEvent.Applicable event, Player container) {}

    /** Called when effect time end. */
    default void onExpiredMobEffect(MobEffectEvent.Expired event, Player container) {}

    /** Called when entity get some effect. */
    default void onAddedMobEffect(MobEffectEvent.Added event, Player container) {}

    /** Called when some effect is removed from entity. */
    default void onRemoveMobEffect(MobEffectEvent.Remove event, Player container) {}
}
