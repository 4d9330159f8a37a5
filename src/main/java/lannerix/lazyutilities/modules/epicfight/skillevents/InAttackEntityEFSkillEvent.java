/*
 * Forwards an attack-entity event, through EFSkillEventDispatcher, to the attacking player's
 * skills that implement IOnAttackEntityEFSkillEvent.
 */
package lannerix.lazyutilities.modules.epicfight.skillevents;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.skills.combat.IOnAttackEntityEFSkillEvent;
import lannerix.lazyutilities.modules.epicfight.utilities.skills.EFSkillEventDispatcher;

public class InAttackEntityEFSkillEvent {

    public static void onAttackEntityPayload(AttackEntityEvent event) {
        Player source = event.getEntity();

        // The pattern match also skips dispatch when the entity is null.
        if (source instanceof Player sourcePlayer) {
            EFSkillEventDispatcher.SkillDispatcher(sourcePlayer, IOnAttackEntityEFSkillEvent.class, (skill, container) -> skill.onAttackEntity(event, container));
        }
    }
}
