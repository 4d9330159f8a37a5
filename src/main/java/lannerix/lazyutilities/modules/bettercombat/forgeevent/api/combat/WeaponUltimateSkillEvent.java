package lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Holds the two events the client key handler posts for an ultimate skill: UltimateSkill for a
 * plain press and ChargedUltimateSkill for a held charge. Each carries the player and the client
 * tick event that posted it.
 */
public class WeaponUltimateSkillEvent {
	public static class UltimateSkill extends Event {
		private final Player player;
		private final ClientTickEvent forgeEvent;
		
		public UltimateSkill(ClientTickEvent.Post event, Player player) {
			this.player = player;
			this.forgeEvent = event;
		}
		
		/**
		 * Reads the main hand when called, not when posted, so a listener sees whatever the player
		 * holds at the moment it asks.
		 */
		public ItemStack getPatchedItemStack() {
			return player.getMainHandItem();
		}
		
		public Item getPatchedItem() {
			return getPatchedItemStack().getItem();
		}
		
		public Player getPlayer() {
			return player;
		}
		
		public ClientTickEvent getForgeEvent() {
			return forgeEvent;
		}
	}
	
	public static class ChargedUltimateSkill extends Event {
		/**
		 * Ticks the key was held; the key handler never counts past the skill's max charge.
		 */
		private final int chargeTime;
		private final Player player;
		private final ClientTickEvent forgeEvent;
		
		public ChargedUltimateSkill(ClientTickEvent.Post event, Player player,  int chargeTime) {
			this.player = player;
			this.forgeEvent = event;
			this.chargeTime = chargeTime;
		}
		
		public int getChargeTime() {
			return chargeTime;
		}
		
		public ItemStack getPatchedItemStack() {
			return player.getMainHandItem();
		}
		
		public Item getPatchedItem() {
			return getPatchedItemStack().getItem();
		}
		
		public Player getPlayer() {
			return player;
		}
		
		public ClientTickEvent getForgeEvent() {
			return forgeEvent;
		}
	}
}
