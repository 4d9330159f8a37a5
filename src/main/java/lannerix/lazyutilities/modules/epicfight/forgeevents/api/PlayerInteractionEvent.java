/*
 * Defines a custom event that carries a player's Epic Fight patch, the patch's current
 * entity-state level and a previous level, along with a highest-priority listener that passes
 * these to the main-hand item when it implements the phase interfaces. A static tracker keyed by
 * player UUID remembers the last level seen. getPrevious reads it to supply the event's previous
 * level, and the listener writes the new level back. isTrustedPatchItem lets a tick handler check
 * up front whether the held item implements any of the four interfaces.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.phases.IAnticipationState;
import lannerix.lazyutilities.modules.epicfight.interfaces.phases.IAttackState;
import lannerix.lazyutilities.modules.epicfight.interfaces.phases.IEntityState;
import lannerix.lazyutilities.modules.epicfight.interfaces.phases.IRecoveryState;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class PlayerInteractionEvent {

    public static class EntityStateTracker {
        /**
         * Static and keyed by UUID, so one entry per player is kept across ticks and shared by
         * every caller; entries are overwritten, never removed.
         */
        private static final Map<UUID, Integer> lastStates = new HashMap<>();

        public static int getPrevious(Player player) {
            // Returns -1 for a player with no recorded level, which matches none of the 0, 1 or 2
            // checks in onEpicAttackState.
            return lastStates.getOrDefault(player.getUUID(), -1);
        }

        public static void update(Player player, int newState) {
            lastStates.put(player.getUUID(), newState);
        }
    }

    public static class EFAttackInteractionState extends Event {
        private final PlayerPatch<?> playerPatch;
        private final Player player;
        private final int state;
        private final int prevState;
        private final PlayerTickEvent.Post forgeEvent;

        public EFAttackInteractionState(PlayerPatch<?> playerPatch, int prevState, PlayerTickEvent.Post forgeEvent) {
            this.playerPatch = playerPatch;
            // The patch's original entity is cast to Player, so the patch must belong to a player.
            this.player = (Player) playerPatch.getOriginal();
            // The level is read once, at construction, so later changes to the patch do not alter
            // getState.
            this.state = playerPatch.getEntityState().getLevel();
            this.prevState = prevState;
            this.forgeEvent = forgeEvent;
        }

        public PlayerPatch<?> getPlayerPatch() { return playerPatch; }
        public Player getPlayer() { return player; }
        public int getState() { return state; }
        public int getPrevState() { return prevState; }

        public PlayerTickEvent getForgeEvent() {
            return forgeEvent;
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEpicAttackState(EFAttackInteractionState event) {
        ItemStack playerItem = event.player.getMainHandItem();

        // Stores the level read from the patch now, so the next event built from getPrevious sees
        // this tick's level as its previous one.
        EntityStateTracker.update(event.player, event.playerPatch.getEntityState().getLevel());

        // The general callback runs on every event, whether or not the level changed.
        if (playerItem.getItem() instanceof IEntityState interactionType) {
            interactionType.AttackInteractionState(
                    event.playerPatch,
                    event.player,
                    event.state
            );
        }
        // Phase hooks fire only on an upward step out of a given level. For example, prevState 0
        // and state 1 calls AnticipationState; prevState 1 and state 3 calls only AttackState; a
        // drop from 2 to 0 calls nothing.
        if (event.prevState == 0 && event.prevState < event.state && playerItem.getItem() instanceof IAnticipationState anticipation) {
            anticipation.AnticipationState(event.playerPatch, event.player, true);
        }
        if (event.prevState == 1 && event.prevState < event.state && playerItem.getItem() instanceof IAttackState attack) {
            attack.AttackState(event.playerPatch, event.player, true);
        }
        if (event.prevState == 2 && event.prevState < event.state && playerItem.getItem() instanceof IRecoveryState recovery) {
            recovery.RecoveryState(event.playerPatch, event.player, true);
        }
    }

    public static boolean isTrustedPatchItem(PlayerTickEvent.Post event) {
        // Only the main-hand item is checked, the same hand onEpicAttackState reads.
        Item item = event.getEntity().getMainHandItem().getItem();

        // True when the item is an instance of at least one of the four phase interfaces.
        return Stream.of(
                IEntityState.class,
                IAnticipationState.class,
                IAttackState.class,
                IRecoveryState.class
        ).anyMatch(clazz -> clazz.isInstance(item));
    }
}
