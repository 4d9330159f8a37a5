/*
 * Defines the two hooks a skill tied to a weapon must handle: one when the weapon is initiated and
 * one when it is removed.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponEquipmentEvent;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnEquipmentBCSkill extends LZMBetterCombatSkillEvent {

    /**
     * Both hooks here are abstract, so each implementer must supply a body for each of them, even
     * an empty one.
     */
    void onInitiateWeapon(WeaponEquipmentEvent.WeaponEvent event,
                          Player player,
                          Level level,
                          CompoundTag itemData);

    void onRemoveWeapon(WeaponEquipmentEvent.WeaponEvent event,
                        Player player,
                        Level level,
                        CompoundTag itemData);


}
