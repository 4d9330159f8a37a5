/*
 * Sends one totem use to skills on both sides of the fatal hit. The player whose totem fires gets
 * the use callback. The player who dealt the damage gets the trigger callback, each through their
 * own main-hand item.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingUseTotemEvent;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.combat.IOnLivingUseTotemBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InUseTotemBCSkillEvent {

    public static void onSkillLivingUseTotemPayload(LivingUseTotemEvent event)
    {
        LivingEntity target = event.getEntity();
        // A damage source with no entity yields null, so the second dispatch is skipped.
        Entity source = event.getSource().getEntity();

        if (target instanceof Player playerTarget) {
            BCSkillEventDispatcher.SkillDispatcher(
                    playerTarget, IOnLivingUseTotemBCSkillEvent.class, (skill, player) -> skill.onLivingUseTotemEvent(event, player)
            );
        }
        if (source instanceof Player playerSource) {
            BCSkillEventDispatcher.SkillDispatcher(
                    playerSource, IOnLivingUseTotemBCSkillEvent.class, (skill, player) -> skill.onLivingTriggerTotemEvent(event, player)
            );
        }
    }

}
