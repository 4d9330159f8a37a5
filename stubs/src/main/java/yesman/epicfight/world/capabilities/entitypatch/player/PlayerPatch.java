// Stand-in for Epic Fight, written from this project's callers.
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlot;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * The patch of a player: a skill container per skill slot, stamina, and the mode (Epic Fight's
 * combat mode or vanilla). A new patch is in Epic Fight mode with full stamina (15). Each tick
 * updates every equipped skill ({@code Skill.updateContainer}).
 */
public class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    private final Map<SkillSlot, SkillContainer> skillContainers = new LinkedHashMap<>();
    private float maxStamina = 15.0F;
    private float stamina = maxStamina;
    private boolean epicFightMode = true;

    public PlayerPatch(T original) {
        super(original);
    }

    /** The container of the slot; empty until a skill is set in it. */
    public SkillContainer getSkill(SkillSlot slot) {
        return skillContainers.computeIfAbsent(slot, s -> new SkillContainer(this, s));
    }

    public float getStamina() {
        return stamina;
    }

    /** Kept between 0 and the max stamina. */
    public void setStamina(float stamina) {
        this.stamina = Math.max(0.0F, Math.min(stamina, maxStamina));
    }

    public float getMaxStamina() {
        return maxStamina;
    }

    public boolean isEpicFightMode() {
        return epicFightMode;
    }

    /** With synchronize, the same player's patch on the other side switches too. */
    public void toVanillaMode(boolean synchronize) {
        setMode(false, synchronize);
    }

    private void setMode(boolean epicFight, boolean synchronize) {
        this.epicFightMode = epicFight;
        if (synchronize) {
            PlayerPatch<?> other = EpicFightCapabilities.getOtherSidePlayerPatch(this);
            if (other != null) other.epicFightMode = epicFight;
        }
    }

    @Override
    public void tick() {
        super.tick();
        for (SkillSlot slot : SkillSlot.ENUM_MANAGER.universalValues()) {
            getSkill(slot).update();
        }
    }
}
