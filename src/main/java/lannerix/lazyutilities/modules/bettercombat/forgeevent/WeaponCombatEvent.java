/*
 * Routes hurt and attack events to the Item a player holds (m_41720_ of the stack from m_21205_)
 * when it implements IOnCombat or IOnUltimateValue. One hurt event is checked twice, for a player
 * source and for a player victim, so both sides' items can react to one hit.
 */
package lannerix.lazyutilities.modules.bettercombat.forgeevent;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.lazyutilities.core.config.LazyUtilitiesConfigCommon;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnCombat;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnUltimateValue;

/**
 * <p>events caller of the modules.bettercombat.interfaces</p>
 * <p>easily edit the weapon handler logic for combat executions</p>
 * <b style="color: yellow">this class is for internal use only</b>
 */
public class WeaponCombatEvent {

    @SubscribeEvent
    public static void onLivingHurtEvent(LivingHurtEvent event){
        ExecutionStatement.runConditionallyConfig(() -> onLivingHurtPayload(event));
    }

    private static void onLivingHurtPayload(LivingHurtEvent event) {
        // The source and victim blocks are independent, so a player who hurts itself runs both; a
        // non-player source skips straight to the victim check.
        if (event.getSource().m_7639_() instanceof Player player && PlayerStatement.isValidPlayer(player)){
            ItemStack itemStack = player.m_21205_();

            if (itemStack.m_41720_() instanceof IOnCombat onCombat)
                onCombat.onDealDamage(event, player, event.getEntity(), event.getAmount(), itemStack);

            // getAmount is read again here, so if onDealDamage changed the amount, say 6 to 4,
            // onUltimateValue receives 4.
            if (itemStack.m_41720_() instanceof IOnUltimateValue onUltimateValue)
                onUltimateValue.onUltimateValue(player, event.getAmount(), itemStack);
        }

        if (event.getEntity() instanceof Player player && PlayerStatement.isValidPlayer(player)) {
            ItemStack itemStack = player.m_21205_();
            if (itemStack.m_41720_() instanceof IOnCombat onCombat)
                onCombat.onTakeDamage(event, player, event.getSource().m_7639_(), event.getAmount());
        }
    }

    @SubscribeEvent
    public static void onAttackEntityEvent(AttackEntityEvent event){
        // Any setting other than EXCEPTION swallows every Exception from the payload; with
        // EXCEPTION it reaches the event bus caller.
        if (LazyUtilitiesConfigCommon.getErrorHandlerBetterCombat() != LazyUtilitiesConfigCommon.ErrorHandler.EXCEPTION){
            try {
                onAttackEntityPayload(event);
            } catch (Exception ignored) {}
        } else onAttackEntityPayload(event);
    }

    private static void onAttackEntityPayload(AttackEntityEvent event) {
        Player player = event.getEntity();

        if (PlayerStatement.isValidPlayer(player)){
            ItemStack itemStack = player.m_21205_();
            if (itemStack.m_41720_() instanceof IOnCombat onCombat)
                onCombat.onAttackEntity(event, player, event.getTarget(), itemStack);
        }
    }
}
