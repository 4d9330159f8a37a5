/*
 * Forwards the GUI post-render event and both weapon ultimate-skill events to their payload
 * handlers, each call deferred as a lambda so ExecutionStatement.runConditionallyConfig decides
 * whether it runs.
 */
package lannerix.lazyutilities.modules.bettercombat.forgeevent.api;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUltimateSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InRenderOverlayBCSkillEvent;
import lannerix.lazyutilities.modules.bettercombat.skillevents.InUltimateBCSkillEvent;

/**
 * All handlers are static, so the class itself is what gets registered with the event bus.
 */
public class LZMBetterCombatClientEventRunner {

    /**
     * LOWEST priority makes this listener run after all higher-priority listeners of the same
     * post-render event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        ExecutionStatement.runConditionallyConfig(() -> InRenderOverlayBCSkillEvent.onRenderOverlayPayload(event));
    }

    /**
     * Runs the UltimateSkill event to handle the payload.
     *
     * @param event the WeaponUltimateSkillEvent.UltimateSkill
     */
    @SubscribeEvent
    public static void onUltimateSkill(WeaponUltimateSkillEvent.UltimateSkill event) {
        ExecutionStatement.runConditionallyConfig(() -> InUltimateBCSkillEvent.onUltimatePayload(event));
    }

    /**
     * Runs the ChargedUltimateSkill event to handle the payload.
     *
     * @param event the WeaponUltimateSkillEvent.ChargedUltimateSkill triggered
     */
    @SubscribeEvent
    public static void onChargedUltimateSkill(WeaponUltimateSkillEvent.ChargedUltimateSkill event) {
        // Same pattern as the uncharged ultimate handler, routed to the charged payload method of
        // the same class.
        ExecutionStatement.runConditionallyConfig(() -> InUltimateBCSkillEvent.onChargedUltimatePayload(event));
    }
}
