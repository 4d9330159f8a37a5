package lannerix.lazyutilities.modules.bettercombat.utilities.skills;

import java.util.function.BiConsumer;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.modules.bettercombat.interfaces.skills.LZMBetterCombatSkillEvent;

/**
 * Routes an event to the skill implemented by the item in the player's main hand. The offhand and
 * armor are never checked.
 */
public class BCSkillEventDispatcher {
    public static <T extends LZMBetterCombatSkillEvent> void SkillDispatcher(
            Player player,
            Class<T> ultimateClass,
            BiConsumer<T, Player> fn
    ) {
        SkillDispatcher(player, player.getItemInHand(InteractionHand.MAIN_HAND), ultimateClass, fn);
    }

    /**
     * Same routing for a stack that was in the main hand, such as the one just taken out of it.
     */
    public static <T extends LZMBetterCombatSkillEvent> void SkillDispatcher(
            Player player,
            ItemStack itemInHand,
            Class<T> ultimateClass,
            BiConsumer<T, Player> fn
    ) {
        // An empty hand has no skill, so nothing is dispatched.
        if (itemInHand.isEmpty()) return;

        Item item = itemInHand.getItem();

        // Dying players still pass, so death and totem hooks reach the skill of the fallen holder.
        if (!PlayerStatement.isValidPlayerAllowDeath(player)) {
            return;
        }

        // The item class itself must implement the requested skill interface. Items that do not
        // implement it are skipped silently.
        if (ultimateClass.isInstance(item)) {
            T casted = ultimateClass.cast(item);

            // Only dispatch when the skill is bound to the item actually held
            if (casted.putItem() == item) {
                fn.accept(casted, player);
            }
        }
    }
}
