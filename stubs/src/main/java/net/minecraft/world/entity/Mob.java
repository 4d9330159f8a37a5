// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

import org.jetbrains.annotations.Nullable;

/** A living entity with a target that it attacks. */
public abstract class Mob extends LivingEntity {
    @Nullable
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    /** Takes the target that LivingChangeTargetEvent leaves, unless it is cancelled. */
    public void setTarget(@Nullable LivingEntity target) {
        LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, target, LivingChangeTargetEvent.LivingTargetType.MOB_TARGET));
        if (!event.isCanceled()) this.target = event.getNewAboutToBeSetTarget();
    }

    /** A melee hit with the mob's attack damage (its held item's modifiers included). */
    public boolean doHurtTarget(Entity target) {
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        // Only hurts the target; Minecraft also applies knockback and enchantment effects here.
        return target.hurt(damageSources().mobAttack(this), damage);
    }

    @Override
    protected int getBaseExperienceReward() {
        return 5;
    }
}
