/*
 * Forwards three NeoForge events to skill handlers. The post-GUI render event goes to
 * InRenderOverlayBCSkillEvent. The normal and charged ultimate events posted by
 * WeaponUltimateKeyBindingEvent go to InUltimateBCSkillEvent. Each call is wrapped in a lambda
 * handed to ExecutionStatement.runConditionallyConfig.
 */
package lannerix.lazyutilities.modules.bettercombat.forgeevent.api.client;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUltimateSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InRenderOverlayBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InUltimateBCSkillEvent;

public class LZMBetterCombatClientEventRunner {
	/**
	 * LOWEST priority makes this overlay pass run after higher-priority subscribers to the same
	 * render event.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onRenderGuiPost(RenderGuiEvent.Post event) {
		ExecutionStatement.runConditionallyConfig(() -> InRenderOverlayBCSkillEvent.onRenderOverlayPayload(event));
	}
	
	@SubscribeEvent
	public static void onUltimateSkill(WeaponUltimateSkillEvent.UltimateSkill event) {
		ExecutionStatement.runConditionallyConfig(() -> InUltimateBCSkillEvent.onUltimatePayload(event));
	}
	
	@SubscribeEvent
	public static void onChargedUltimateSkill(WeaponUltimateSkillEvent.ChargedUltimateSkill event) {
		ExecutionStatement.runConditionallyConfig(() -> InUltimateBCSkillEvent.onChargedUltimatePayload(event));
	}
}
