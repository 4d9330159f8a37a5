// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/** Fired each tick with whether the entity can breathe and how much air it uses or gets back. */
public class LivingBreatheEvent extends LivingEvent {
    /**
     * Unlike NeoForge, no setters for these three.
     */
    private boolean canBreathe;
    private int consumeAirAmount;
    private int refillAirAmount;

    public LivingBreatheEvent(LivingEntity entity, boolean canBreathe, int consumeAirAmount, int refillAirAmount) {
        super(entity);
        this.canBreathe = canBreathe;
        this.consumeAirAmount = consumeAirAmount;
        this.refillAirAmount = refillAirAmount;
    }

    public boolean canBreathe() {
        return canBreathe;
    }

    public int getConsumeAirAmount() {
        return consumeAirAmount;
    }

    public int getRefillAirAmount() {
        return refillAirAmount;
    }
}
