package lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

import lannerix.lazyutilities.core.config.BetterCombatModuleConfigClient;
import lannerix.lazyutilities.core.utilities.logic.PlayerStatement;
import lannerix.lazyutilities.core.utilities.network.TagSyncSender;
import lannerix.lazyutilities.modules.bettercombat.client.LZMBetterCombatKeybinding;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnUltimateBCSkill;
import lannerix.lazyutilities.modules.bettercombat.interfaces.IOnUltimateHoldableBCSkill;
import lannerix.lazyutilities.modules.bettercombat.utilities.skills.BCSkillEventDispatcher;

/**
 * Tracks how long the ultimate key is held and posts a charged or normal ultimate event on release
 * or at the cap.
 */
@OnlyIn(Dist.CLIENT)
public class WeaponUltimateKeyBindingEvent {
	/**
	 * These statics hold one charge session for the local player and are cleared only by
	 * resetState.
	 */
	private static int chargeTicks = 0;
	/**
	 * Hold threshold in ticks: the charging bar shows once chargeTicks reaches it, and it is added
	 * to minCharge for a charged release.
	 */
	private static final int chargeValidTicks = 8;
	private static boolean wasPressed = false;
	// Set after a max-cap auto-release; the key must be let go before a new charge starts.
	private static boolean awaitRelease = false;
	private static int minCharge = 0;
	private static int fullCharge = 0;
	private static int maxCharge = 0;
	private static String skillName = "";
	private static boolean isHoldable = false;
	private static boolean isCharging = false;
	private static boolean needExecute = false;
	
	@SubscribeEvent
	public static void onClientPlayerTickEvent(ClientTickEvent.Post event) {
		Player player = Minecraft.getInstance().player;
		if (!PlayerStatement.isValidPlayer(player)) return;
		if (!player.level().isClientSide) return;
		if (LZMBetterCombatKeybinding.ultimateSkillKeyBinding == null) return;
		boolean isPressed = LZMBetterCombatKeybinding.ultimateSkillKeyBinding.isDown();
		
		// The charge values are read again each tick; without a holdable skill they stay at 0.
		isHoldable = false;
		minCharge = 0;
		fullCharge = 0;
		maxCharge = 0;
		skillName = "";
		
		// Check for chargeable skills (IOnUltimateHoldableBCSkill)
		BCSkillEventDispatcher.SkillDispatcher(player, IOnUltimateHoldableBCSkill.class, (skill, container) -> {
			isHoldable = true;
			minCharge = skill.getMinCharge();
			fullCharge = skill.getFullCharge();
			maxCharge = skill.getMaxCharge();
			skillName = skill.getSkillName();
			needExecute = skill.canBeExecute(player);
			TagSyncSender.sendBoolean(TagSyncSender.SyncMethod.SAVE_AND_CTS, player, skill.getSkillID(), skill.canBeExecute(container));
		});
		
		// Check for non-chargeable ultimate skills (IOnUltimateBCSkill)
		BCSkillEventDispatcher.SkillDispatcher(player, IOnUltimateBCSkill.class, (skill, container) -> {
			// This runs after the holdable check, so a non-chargeable skill's result overrides
			// needExecute from the holdable one.
			needExecute = skill.canBeExecute(player);
			TagSyncSender.sendBoolean(TagSyncSender.SyncMethod.SAVE_AND_CTS, player, skill.getSkillID(), skill.canBeExecute(container));
		});
		
		// After a max-cap auto-release, ignore the held key until it is released.
		if (awaitRelease) {
			if (!isPressed) awaitRelease = false;
			return;
		}
		
		// If there is no skill with an execution flag, return to prevent unwanted actions.
		if (!needExecute) {
			// needExecute is recomputed every tick, so any charge already built stays put while no
			// skill can execute.
			return;
		}
		
		// Key press tracking and charge increment
		if (isPressed) {
			wasPressed = true;
			// chargeTicks never exceeds maxCharge; with maxCharge 0 it stays 0.
			if (chargeTicks < maxCharge) {
				chargeTicks++;
			}
		}
		
		// Key release detection
		if (!isPressed && wasPressed) {
			// Example: minCharge 10, fullCharge 40. Releasing at 25 ticks is charged (25 >= 10 +
			// 8), while releasing at 15 is a normal ultimate, as is any release of a plain one.
			if (isHoldable && chargeTicks >= fullCharge) {
				// Full charge reached
				postRelease(event, player, chargeTicks);
			} else if (isHoldable && chargeTicks >= minCharge + chargeValidTicks) {
				// Charged past the minimum
				postRelease(event, player, chargeTicks);
			} else {
				// Normal release
				postNormal(event, player);
			}
			resetState();
			return;
		}
		
		// Check if max charge has been reached while the key is still held down
		if (isPressed) {
			// Holding up to maxCharge fires the charged event without waiting for the key to be
			// released.
			if (isHoldable && chargeTicks >= maxCharge) {
				// Max cap, auto-release
				postRelease(event, player, chargeTicks);
				resetState();
				awaitRelease = true;
				return;
			}
			if (chargeTicks >= chargeValidTicks) {
				// Charging is considered active after a short delay
				isCharging = true;
			}
		}
	}
	
	// Dispatch event for a charged release
	private static void postRelease(ClientTickEvent.Post event, Player player, int ticks) {
		NeoForge.EVENT_BUS.post(new WeaponUltimateSkillEvent.ChargedUltimateSkill(event, player, ticks));
	}
	
	private static void postNormal(ClientTickEvent.Post event, Player player) {
		NeoForge.EVENT_BUS.post(new WeaponUltimateSkillEvent.UltimateSkill(event, player));
	}
	
	// Reset internal state
	private static void resetState() {
		chargeTicks = 0;
		wasPressed = false;
		isCharging = false;
		needExecute = false;
		skillName = "";
	}
	
	// Render overlay during charging
	@SubscribeEvent
	public static void onRenderOverlay(RenderGuiEvent.Post event) {
		Minecraft mc = Minecraft.getInstance();
		Player player = mc.player;
		if (!PlayerStatement.isValidPlayer(player)) return;
		if (!isCharging) return;
		
		// If fullCharge is 0, this float division gives Infinity or NaN rather than throwing;
		// Math.min then yields 1.0 for Infinity.
		float progress = (float) chargeTicks / fullCharge; // clamped to a full bar
		progress = Math.min(progress, 1.0f);
		
		int width = 100;
		int height = 4;
		// Subtracting a negated value adds the configured offset, e.g. a width of 320 with an
		// offset of 0 gives x = (320 - 100 + 0) / 2 = 110.
		int x = (mc.getWindow().getGuiScaledWidth() - width - -BetterCombatModuleConfigClient.getUltimateBarX()) / 2;
		int y = mc.getWindow().getGuiScaledHeight() - -BetterCombatModuleConfigClient.getUltimateBarY();
		
		int filled = (int) (width * progress);
		int color = 0xFF00FF00; // Charging color (green)
		
		if (chargeTicks >= fullCharge) {
			color = 0xFFFFFF00; // Full charge color (yellow)
		}
		// This check runs after the full-charge check, so red wins whenever chargeTicks reaches
		// maxCharge.
		if (chargeTicks >= maxCharge) {
			color = 0xFFFF0000; // Max charge color (red)
		}
		
		GuiGraphics gui = event.getGuiGraphics();
		gui.fill(x, y, x + width, y + height, 0xFF808080); // Background bar
		gui.fill(x, y, x + filled, y + height, color); // Filled bar
		
		int fontWidth = mc.font.width(skillName);
		int adjustedX = x - (fontWidth / 2);
		
		// Skill name, offset by the configured position
		gui.drawString(mc.font, skillName, adjustedX - -BetterCombatModuleConfigClient.getUltimateSkillNameX(), y - -BetterCombatModuleConfigClient.getUltimateSkillNameY(), 0xFFFFFFFF, true);
	}
}
