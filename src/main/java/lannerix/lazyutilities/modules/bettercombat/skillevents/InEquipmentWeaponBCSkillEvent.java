/*
 * Turns weapon equipment changes into skill calls: equipping runs the initiate hook and every
 * other event type runs the remove hook. Both hooks get the event, the player, its level and its
 * persistent data tag, all read once before dispatch.
 */
package lannerix.lazyutilities.modules.bettercombat.skillevents;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponEquipmentEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnEquipmentBCSkill;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class InEquipmentWeaponBCSkillEvent {
    public static void onEquipmentWeaponPayload(WeaponEquipmentEvent.WeaponEvent event) {
        Player player = event.getPlayer();
        // Nothing is read or dispatched unless the player passes this check.
        if (PlayerStatement.isValidPlayer(player)) {
            CompoundTag data = player.getPersistentData();
            Level level = player.level();
            // Any type besides EQUIP takes the remove branch, so a newly added event type would be
            // routed there too.
            if (event.getEventType() == WeaponEquipmentEvent.WeaponEvent.EventType.EQUIP) {
                // The dispatcher's container argument is not passed on; the hooks use the player,
                // level and tag captured above.
                BCSkillEventDispatcher.SkillDispatcher(player, IOnEquipmentBCSkill.class, (skill, container) ->
                        skill.onInitiateWeapon(event, player, level, data));
            } else {
                // The stack taken out of the hand gets the remove hook, not the one now held.
                BCSkillEventDispatcher.SkillDispatcher(player, event.getFrom(), IOnEquipmentBCSkill.class, (skill, container) ->
                        skill.onRemoveWeapon(event, player, level, data));
            }
        }
    }
}
