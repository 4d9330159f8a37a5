package lannerix.lazyutilities.modules.bettercombat.interfaces;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnUltimateBCSkillBase extends LZMBetterCombatSkillEvent {

    ResourceLocation putSkillID();

    /**
     * Returns the full identifier, namespace and path, so each skill has its own value.
     */
    default String getSkillID() { return putSkillID().toString(); }

    /**
     * Gate checked for the given player before the skill may run.
     */
    boolean canBeExecute(Player player);

}
