/*
 * Root of every skill interface here; each must supply its Item.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces.skills;

import net.minecraft.world.item.Item;

public interface LZMBetterCombatSkillEvent {

    Item putItem();

}
