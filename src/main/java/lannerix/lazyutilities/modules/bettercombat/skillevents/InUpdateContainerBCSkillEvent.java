/*
 * Relays weapon container updates to the main-hand item's skill, split by side. The client event
 * calls the skill's client method with the client player, level and data. The server event calls
 * the server method with the server counterparts.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUpdateContainerEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnUpdateContainerBCSkill;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InUpdateContainerBCSkillEvent {

    public static void onClientWeaponPayload(WeaponUpdateContainerEvent.ClientThread event) {
        BCSkillEventDispatcher.SkillDispatcher(event.getPlayer(), IOnUpdateContainerBCSkill.class, (skill, player) -> skill.clientThread(event, event.getPlayer(), event.getLevel(), event.getClientData()));
    }

    public static void onServerWeaponPayload(WeaponUpdateContainerEvent.ServerThread event) {
        // Dispatch keys on the server player, so that player's main hand decides which skill runs.
        BCSkillEventDispatcher.SkillDispatcher(event.getServerPlayer(), IOnUpdateContainerBCSkill.class, (skill, player) -> skill.serverThread(event, event.getServerPlayer(), event.getServerLevel(), event.getServerData()));
    }

}
