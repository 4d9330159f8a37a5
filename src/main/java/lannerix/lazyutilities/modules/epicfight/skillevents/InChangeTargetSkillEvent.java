/*
 * Relays a change-target event to the IOnLivingChangeTargetSkillEvent skills of the entity whose
 * target is changing, only when that entity is a Player. The event object and the skill container
 * reach the callback unchanged, and non-player entities dispatch nothing.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.ia.IOnLivingChangeTargetSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InChangeTargetSkillEvent extends EFSkillEventDispatcher {

    public static void onChangeTargetPayload(LivingChangeTargetEvent event) {
        LivingEntity target = event.getEntity();
        if (target instanceof Player targetPlayer) {
            SkillDispatcher(targetPlayer, IOnLivingChangeTargetSkillEvent.class, (skill, container) -> skill.onLivingChangeTargetEvent(event, container));
        }
    }
}
