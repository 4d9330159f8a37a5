/*
 * Ultimate variant for skills with a charge: it exposes three charge thresholds and a name, and
 * its trigger receives the charge value along with the event.
 */
package lannerix.lazyutilities.modules.bettercombat.interfaces;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.ApiStatus;

import lannerix.lazyutilities.modules.bettercombat.forgeevent.api.combat.WeaponUltimateSkillEvent;

@ApiStatus.Internal
public interface IOnUltimateHoldableBCSkill extends IOnUltimateBCSkillBase {

    int getMinCharge();

    int getFullCharge();

    int getMaxCharge();

    String getSkillName();

    @OnlyIn(Dist.CLIENT)
    void onUltimateChargedSkill(WeaponUltimateSkillEvent.ChargedUltimateSkill event, int charge);

}
