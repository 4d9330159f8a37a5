/*
 * Turns main-hand equipment changes of valid players into WeaponEvent posts on the NeoForge bus,
 * but only for items that implement IOnEquipmentBCSkill. The subscriber hands the work to
 * runConditionallyConfig, and the payload filters by entity and slot. It then sorts the change
 * into equip, unequip or swap and posts EQUIP or UNEQUIP to match. One swap between different
 * items can post two events.
 */
package lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnEquipmentBCSkill;

public class WeaponEquipmentEvent {
	
	/**
	 * Wraps a LivingEquipmentChangeEvent with the player and a direction; from, to and slot are
	 * read from it once, in the constructor.
	 */
	public static class WeaponEvent extends Event {
		private final LivingEquipmentChangeEvent forgeEvent;
		@NotNull
		private final ItemStack from;
		@NotNull
		private final ItemStack to;
		private final EquipmentSlot slot;
		private final Player player;
		private final EventType eventType;
		
		public enum EventType { EQUIP, UNEQUIP }
		
		
		public WeaponEvent(LivingEquipmentChangeEvent forgeEvent, Player player, EventType eventType) {
			this.forgeEvent = forgeEvent;
			this.from = forgeEvent.getFrom();
			this.to = forgeEvent.getTo();
			this.slot = forgeEvent.getSlot();
			this.player = player;
			this.eventType = eventType;
		}
		
		public Player getPlayer() {
			return player;
		}
		
		public @NotNull ItemStack getFrom() {
			return from;
		}
		
		public @NotNull ItemStack getTo() {
			return to;
		}
		
		public EquipmentSlot getSlot() {
			return slot;
		}
		
		public LivingEquipmentChangeEvent getForgeEvent() {
			return forgeEvent;
		}
		public EventType getEventType() {
			return eventType;
		}
	}
	
	@SubscribeEvent
	public static void onEquipmentChangeEvent(LivingEquipmentChangeEvent event) {
		ExecutionStatement.runConditionallyConfig(() -> onEquipmentChangePayload(event));
	}
	
	private static void onEquipmentChangePayload(LivingEquipmentChangeEvent event) {
		// Non-player entities and players that fail isValidPlayer stop here; the pattern binds
		// player for the posts below.
		if (!(event.getEntity() instanceof Player player && PlayerStatement.isValidPlayer(player))) return;
		
		EquipmentSlot slot = event.getSlot();
		
		// Only main hand changes are relevant
		if (slot != EquipmentSlot.MAINHAND) return;
		
		ItemStack fromStack = event.getFrom();
		ItemStack toStack = event.getTo();
		
		// The three flags exclude each other; when both stacks are empty none of them holds and
		// nothing is posted.
		boolean isUnequipping = !fromStack.isEmpty() && toStack.isEmpty();
		boolean isEquipping = fromStack.isEmpty() && !toStack.isEmpty();
		boolean isSwapping = !fromStack.isEmpty() && !toStack.isEmpty();
		
		if (isEquipping) {
			if (toStack.getItem() instanceof IOnEquipmentBCSkill) {
				NeoForge.EVENT_BUS.post(new WeaponEvent(event, player, WeaponEvent.EventType.EQUIP));
			}
		} else if (isUnequipping) {
			if (fromStack.getItem() instanceof IOnEquipmentBCSkill) {
				NeoForge.EVENT_BUS.post(new WeaponEvent(event, player, WeaponEvent.EventType.UNEQUIP));
			}
		} else if (isSwapping) {
			// Swapping stacks of the same Item, e.g. one stack of a skill weapon for another stack
			// of that weapon, posts nothing.
			boolean itemsAreDifferent = !areItemsEquivalent(fromStack, toStack);
			
			if (itemsAreDifferent) {
				// UNEQUIP is posted before EQUIP, so listeners see the old weapon leave before the
				// new one arrives; each post is skipped when its item lacks IOnEquipmentBCSkill.
				if (fromStack.getItem() instanceof IOnEquipmentBCSkill) {
					NeoForge.EVENT_BUS.post(new WeaponEvent(event, player, WeaponEvent.EventType.UNEQUIP));
				}
				if (toStack.getItem() instanceof IOnEquipmentBCSkill) {
					NeoForge.EVENT_BUS.post(new WeaponEvent(event, player, WeaponEvent.EventType.EQUIP));
				}
			}
		}
	}
	
	/**
	 * Compares only the Item type, so count and stack data are ignored; two empties give true and
	 * a single empty gives false.
	 */
	private static boolean areItemsEquivalent(ItemStack stackFrom, ItemStack stackTo) {
		if (stackFrom.isEmpty() && stackTo.isEmpty()) return true;
		if (stackFrom.isEmpty() || stackTo.isEmpty()) return false;
		
		return stackFrom.getItem().equals(stackTo.getItem());
	}
}
