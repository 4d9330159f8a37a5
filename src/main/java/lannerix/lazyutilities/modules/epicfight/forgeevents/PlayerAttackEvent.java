/*
 * Carries Epic Fight player state into item callbacks. A custom Forge event holds a PlayerPatch,
 * the state level read from it when the event is built, and a previous level supplied by whoever
 * posts it. The highest-priority handler records the current level per player in a static map. It
 * then calls the interfaces the main-hand item implements, passing the current level each time and
 * signalling rises out of levels 0, 1 and 2. isTrustedPatchItem reports whether the main-hand item
 * implements any of those four interfaces.
 */
package lannerix.lazyutilities.modules.epicfight.forgeevents;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.lazyutilities.modules.epicfight.interfaces.IAnticipationState;
import lannerix.lazyutilities.modules.epicfight.interfaces.IAttackState;
import lannerix.lazyutilities.modules.epicfight.interfaces.IEntityState;
import lannerix.lazyutilities.modules.epicfight.interfaces.IRecoveryState;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class PlayerAttackEvent {

    // Creamos un "rastreador" para guardar el estado anterior sin usar el NBT
    public static class EntityStateTracker {
        // Mapa que guarda el último nivel de acción que tuvo cada jugador
        private static final Map<UUID, Integer> lastStates = new HashMap<>();

        public static int getPrevious(Player player) {
            // A player never recorded gets -1, which matches none of the prevState values 0, 1 and
            // 2 tested in onEpicAttackState.
            return lastStates.getOrDefault(player.m_20148_(), -1);
        }

        public static void update(Player player, int newState) {
            lastStates.put(player.m_20148_(), newState);
        }
    }

    public static class EFAttackInteractionState extends Event {
        private final PlayerPatch<?> playerPatch;
        private final Player player;
        private final int state;
        private final int prevState;
        private final TickEvent.PlayerTickEvent forgeEvent;

        public EFAttackInteractionState(PlayerPatch<?> playerPatch, int prevState, TickEvent.PlayerTickEvent forgeEvent) {
            this.playerPatch = playerPatch;
            this.player = playerPatch.getOriginal();

            // state es un entero (Level)
            this.state = playerPatch.getEntityState().getLevel();

            this.prevState = prevState;
            this.forgeEvent = forgeEvent;
        }

        public PlayerPatch<?> getPlayerPatch() {
            return playerPatch;
        }

        public Player getPlayer() {
            return player;
        }

        public int getState() {
            return state;
        }

        public int getPrevState() {
            return prevState;
        }

        public TickEvent.PlayerTickEvent getForgeEvent() {
            return forgeEvent;
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEpicAttackState(EFAttackInteractionState event) {
        ItemStack playerItem = event.player.m_21205_();



        // Stores the level read fresh from the patch rather than event.state, and does so before
        // any item callback runs, so a callback calling getPrevious already sees this level.
        EntityStateTracker.update(event.player, event.playerPatch.getEntityState().getLevel());

        // Lógica por estados
        // Estado General ->>>>
        if (playerItem.m_41720_() instanceof IEntityState interactionType)
            interactionType.AttackInteractionState(event.playerPatch, event.player, event.state);

        // Estado de Anticipación
        if (event.prevState == 0 && event.prevState < event.state) {
            if (playerItem.m_41720_() instanceof IAnticipationState anticipation)
                anticipation.AnticipationState(event.playerPatch, event.player, true);
        }
        // Estado de Ataque
        if (event.prevState == 1 && event.prevState < event.state) {
            if (playerItem.m_41720_() instanceof IAttackState attack)
                attack.AttackState(event.playerPatch, event.player, true);
        }
        // Estado de Recuperación
        if (event.prevState == 2 && event.prevState < event.state) {
            if (playerItem.m_41720_() instanceof IRecoveryState recovery)
                recovery.RecoveryState(event.playerPatch, event.player, true);
        }
    }
    /**
     * Checks the main-hand item against the same four interfaces that onEpicAttackState dispatches
     * to, so an item matching none of them would get no callback there.
     */
    public static boolean isTrustedPatchItem(TickEvent.PlayerTickEvent event) {
        Item item = event.player.m_21205_().m_41720_();
        return Stream.of(IEntityState.class, IAnticipationState.class, IAttackState.class, IRecoveryState.class)
                .anyMatch(c -> c.isInstance(item));
    }
}
