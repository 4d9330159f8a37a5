/*
 * Dispatches ultimate events to the main-hand item's skill. A plain ultimate goes to the ultimate
 * hook. A charged ultimate goes to the holdable hook along with the event's charge time.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUltimateSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnUltimateBCSkill;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnUltimateHoldableBCSkill;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InUltimateBCSkillEvent {

    public static void onUltimatePayload(WeaponUltimateSkillEvent.UltimateSkill event) {
        BCSkillEventDispatcher.SkillDispatcher(event.getPlayer(), IOnUltimateBCSkill.class, (skill, player) -> skill.onUltimateSkill(event));
    }

    public static void onChargedUltimatePayload(WeaponUltimateSkillEvent.ChargedUltimateSkill event) {
        // The item must implement the holdable interface to get a charged ultimate, and the plain
        // ultimate hook is not called for this event here.
        BCSkillEventDispatcher.SkillDispatcher(event.getPlayer(), IOnUltimateHoldableBCSkill.class, (skill, player) -> skill.onUltimateChargedSkill(event, event.getChargeTime()));
    }

}
