/*
 * Runs after each player tick, called from LZMEpicFightEventRunner, and turns Epic Fight player
 * state into custom events. On both sides it may post an attack interaction state event when the
 * main-hand item has attack damage. On the server it compares the stored entity state level with
 * the current one and posts an AnimationEvent on each change.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.lazyutilities.core.utilities.logic.ItemStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.PlayerAnimationEvent;
import lannerix.lazyutilities.modules.epicfight.forgeevents.api.PlayerInteractionEvent;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class PlayerTickEventHandler {

    public static void playerTickPayload(PlayerTickEvent.Post event) {
        PlayerPatch<?> eventKey = PlayerStatement.safeParametricePlayerPatchTickEvent(event);
        // A null patch ends the work for this tick, so no event of either kind is posted.
        if (eventKey == null) return;

        boolean playerKey = PlayerStatement.isValidPlayer((Player)eventKey.getOriginal());
        if (!playerKey) return;
        // Both checks must pass. This branch does not test the side, so it can post on client and
        // server alike.
        if (ItemStatement.hasAnyAttackDamageAttribute(event.getEntity().getMainHandItem()) && PlayerInteractionEvent.isTrustedPatchItem(event)) {
            NeoForge.EVENT_BUS.post(new PlayerInteractionEvent.EFAttackInteractionState(eventKey, PlayerInteractionEvent.EntityStateTracker.getPrevious(event.getEntity()), event));
        }
        // Server side only: fire an animation event whenever the entity state level changes
        if (!((Player)eventKey.getOriginal()).level().isClientSide) {
            int prev = PlayerAnimationEvent.EntityStateTracker.getPrevious(event.getEntity());
            int state = eventKey.getEntityState().getLevel();
            // The event is posted before the tracker is updated so the old value can still be
            // reported. Example: a player first seen on the server at level 0 reads the default
            // -1, posts prevState -1 and then stores 0. Later ticks at 0 post nothing until the
            // level moves.
            if (prev != state) { 
                NeoForge.EVENT_BUS.post(new PlayerAnimationEvent.AnimationEvent(eventKey, prev));
                PlayerAnimationEvent.EntityStateTracker.update(event.getEntity(), state);
            }
        }
    }
}
