/*
 * Adds a one-shot ultimate trigger to the shared ultimate base, which already requires an
 * identifier and a canBeExecute check.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.ApiStatus;

import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUltimateSkillEvent;

@ApiStatus.Internal
public interface IOnUltimateBCSkill extends IOnUltimateBCSkillBase {

    /**
     * Marked client-only.
     */
    @OnlyIn(Dist.CLIENT)
    void onUltimateSkill(WeaponUltimateSkillEvent.UltimateSkill event);


}
