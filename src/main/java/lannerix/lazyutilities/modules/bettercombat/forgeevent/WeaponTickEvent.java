/*
 * Turns each player tick into a client-side or server-side passive event and sends it to an
 * IOnTickPassive item in the player's hand. onPlayerTickEvent filters to the END phase and valid
 * players, then posts PassiveClientThread or PassiveServerThread on the Forge bus. The two
 * subscribers here receive those events and call clientThread or serverThread with the player,
 * level and persistent data captured when the event was built.
 */
package lannerix.lazyutilities.modules.bettercombat.forgeevent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnTickPassive;

/**
 * <p>logic of the Weapon events of the forge events</p>
 * <p>easily edit the logic code to the events</p>
 * <b style="color: yellow">this class is for internal use only</b>
 */
public class WeaponTickEvent {

    /**
     * Client-side bundle whose player, item, level and persistent data are read once in the
     * constructor from the tick's player.
     */
    public static class PassiveClientThread extends Event {
        private final Item item;
        private final TickEvent.PlayerTickEvent forgeEvent;
        private final Player player;
        private final Level level;
        private final CompoundTag clientData;

        public PassiveClientThread(TickEvent.PlayerTickEvent forgeEvent){
            this.forgeEvent = forgeEvent;
            this.player = forgeEvent.player;
            this.item = player.m_21205_().m_41720_();
            this.level = player.m_9236_();
            this.clientData = player.getPersistentData();
        }

        public Player getPlayer() {
            return this.player;
        }

        public Level getLevel() {
            return this.level;
        }

        public CompoundTag getClientData() {
            return this.clientData;
        }

        public Item getItem() {
            return this.item;
        }

        public TickEvent.PlayerTickEvent getForgeEvent() {
            return this.forgeEvent;
        }
    }

    /**
     * Server-side bundle; its constructor casts the tick's player to ServerPlayer, so it is built
     * only for server-side ticks.
     */
    public static class PassiveServerThread extends Event{
        private final Item item;
        private final TickEvent.PlayerTickEvent forgeEvent;
        private final ServerLevel serverLevel;
        private final ServerPlayer serverPlayer;
        private final CompoundTag serverData;

        public PassiveServerThread(TickEvent.PlayerTickEvent forgeEvent){
            this.forgeEvent = forgeEvent;
            this.serverPlayer = (ServerPlayer) forgeEvent.player;
            this.item = serverPlayer.m_21205_().m_41720_();
            this.serverData = serverPlayer.getPersistentData();
            this.serverLevel = serverPlayer.m_284548_();
        }

        public ServerPlayer getServerPlayer() {
            return serverPlayer;
        }

        public ServerLevel getServerLevel() {
            return serverLevel;
        }

        public CompoundTag getServerData() {
            return serverData;
        }

        public Item getItem() {
            return item;
        }

        public TickEvent.PlayerTickEvent getForgeEvent() {
            return this.forgeEvent;
        }
    }

    @SubscribeEvent
    public static void onClientWeapon(PassiveClientThread event){
        // The stack is read again here rather than taken from the stored item, so the type check
        // reflects the hand at handling time.
        ItemStack playerItem = event.player.m_21205_();
        if (playerItem.m_41720_() instanceof IOnTickPassive interactionType) interactionType.clientThread(event, event.player, event.level, event.clientData);
    }

    @SubscribeEvent
    public static void onServerWeapon(PassiveServerThread event){
        ItemStack playerItem = event.serverPlayer.m_21205_();
        if (playerItem.m_41720_() instanceof IOnTickPassive interactionType) interactionType.serverThread(event, event.serverPlayer, event.serverLevel, event.serverData);
    }

    /**
     * <p>logic structure of an IOnTickPassive event for the Weapon interaction object</p>
     */
    @SubscribeEvent
    public static void onPlayerTickEvent(TickEvent.PlayerTickEvent event){
        ExecutionStatement.runConditionallyConfig(() -> onPlayerTickPayload(event));
    }

    private static void onPlayerTickPayload(TickEvent.PlayerTickEvent event) {
        // Player ticks fire in both START and END phases; returning on START limits passive logic
        // to once per tick.
        if(event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if(PlayerStatement.isValidPlayer(player)) {
            // Each tick reports exactly one side, so at most one of the two events is posted for
            // it.
            if (event.side.isClient()) MinecraftForge.EVENT_BUS.post(new PassiveClientThread(event));
            if (event.side.isServer()) MinecraftForge.EVENT_BUS.post(new PassiveServerThread(event));
        }
    }
}
