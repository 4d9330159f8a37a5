// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** Fired when a shield stops a hit: how much it blocks, and whether it blocks at all. */
public class LivingShieldBlockEvent extends LivingEvent {
    /**
     * Unlike NeoForge, this stub has no setters, so listeners cannot change the blocked damage or
     * whether the shield blocks.
     */
    private final DamageSource source;
    private float blockedDamage;
    private boolean blocked;

    public LivingShieldBlockEvent(LivingEntity blocker, DamageSource source, float blockedDamage, boolean blocked) {
        super(blocker);
        this.source = source;
        this.blockedDamage = blockedDamage;
        this.blocked = blocked;
    }

    public DamageSource getDamageSource() {
        return source;
    }

    public float getBlockedDamage() {
        return blockedDamage;
    }

    public boolean getBlocked() {
        return blocked;
    }
}
