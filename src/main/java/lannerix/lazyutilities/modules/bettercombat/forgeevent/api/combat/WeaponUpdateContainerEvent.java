/*
 * Republishes end-of-tick events for players that pass isValidPlayer as side-specific events. On
 * the client side it posts ClientThread, and on the server side ServerThread, on the NeoForge bus.
 * Both types capture the main-hand item, level and persistent data tag at construction, so
 * listeners need not unwrap the tick event. The tick handler goes through runConditionallyConfig
 * before any of this runs.
 */
package lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

public class WeaponUpdateContainerEvent extends BCSkillEventDispatcher {
	
	public static class ClientThread extends Event {
		private final Item item;
		private final PlayerTickEvent forgeEvent;
		private final Player player;
		private final Level level;
		private final CompoundTag clientData;
		
		public ClientThread(PlayerTickEvent forgeEvent) {
			this.forgeEvent = forgeEvent;
			this.player = forgeEvent.getEntity();
			// The item is fixed when the event is built, unlike the ultimate events, which read
			// the main hand on each call.
			this.item = player.getMainHandItem().getItem();
			this.level = player.level();
			this.clientData = player.getPersistentData();
		}
		
		public Player getPlayer() {
			return player;
		}
		
		public Level getLevel() {
			return level;
		}
		
		public CompoundTag getClientData() {
			return clientData;
		}
		
		public Item getItem() {
			return item;
		}
		
		public PlayerTickEvent getForgeEvent() {
			return forgeEvent;
		}
	}
	
	public static class ServerThread extends Event {
		private final Item item;
		private final PlayerTickEvent forgeEvent;
		private final ServerLevel serverLevel;
		private final ServerPlayer serverPlayer;
		private final CompoundTag serverData;
		
		public ServerThread(PlayerTickEvent forgeEvent) {
			this.forgeEvent = forgeEvent;
			// The cast assumes a server-side player entity is a ServerPlayer; the tick handler
			// builds this event only when the level is not client side.
			this.serverPlayer = (ServerPlayer) forgeEvent.getEntity();
			this.item = serverPlayer.getMainHandItem().getItem();
			this.serverData = serverPlayer.getPersistentData();
			this.serverLevel = serverPlayer.serverLevel();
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
		
		public PlayerTickEvent getForgeEvent() {
			return forgeEvent;
		}
	}
	
	@SubscribeEvent
	public static void onPlayerTickEvent(PlayerTickEvent.Post event) {
		ExecutionStatement.runConditionallyConfig(() -> onPlayerTickPayload(event));
	}
	
	private static void onPlayerTickPayload(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		if (!PlayerStatement.isValidPlayer(player)) return;
		
		// The side of the player's level picks which event type is posted.
		if (player.level().isClientSide()) {
			NeoForge.EVENT_BUS.post(new ClientThread(event));
		} else {
			NeoForge.EVENT_BUS.post(new ServerThread(event));
		}
	}
}
