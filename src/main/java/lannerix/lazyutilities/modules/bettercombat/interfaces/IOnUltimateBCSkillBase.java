package lannerix.lazyutilities.modules.bettercombat.interfaces;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

public interface IOnUltimateBCSkillBase extends LZMBetterCombatSkillEvent {

    ResourceLocation putSkillID();

    /**
     * Returns only the namespace of the identifier, not its path, so two skills in one namespace
     * share this value.
     */
    default String getSkillID() { return putSkillID().getNamespace(); }

    /**
     * Gate checked for the given player before the skill may run.
     */
    boolean canBeExecute(Player player);

}
