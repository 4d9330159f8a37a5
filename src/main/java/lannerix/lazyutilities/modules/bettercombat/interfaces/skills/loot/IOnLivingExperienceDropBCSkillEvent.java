/*
 * Lets a skill react when a living entity drops experience; the default does nothing, and
 * InExperienceDropBCSkillEvent calls it with the event and a container player.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills.loot;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnLivingExperienceDropBCSkillEvent extends LZMBetterCombatSkillEvent {
    /** Called on experience drop. */
    default void onLivingExperienceDropEvent(LivingExperienceDropEvent event, Player container) {}
}
