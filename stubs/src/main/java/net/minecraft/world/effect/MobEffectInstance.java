// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

/** An effect on an entity: which one, for how long and how strong. */
public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;

    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect) {
        this(effect, 0, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean showIcon() {
        return showIcon;
    }

    public boolean isInfiniteDuration() {
        return duration == INFINITE_DURATION;
    }

    public boolean is(Holder<MobEffect> other) {
        return other.value() == effect.value();
    }

    public String getDescriptionId() {
        return effect.value().getDescriptionId();
    }

    /** Takes over a stronger level or a longer duration of the same effect; true if changed. */
    public boolean update(MobEffectInstance other) {
        // This stub has no hidden effect: a weaker level with a longer duration is dropped.
        // Minecraft keeps it as a hidden instance that takes over once the stronger one runs out.
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && (other.isInfiniteDuration() || (!isInfiniteDuration() && other.duration > duration))) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible || other.showIcon != showIcon) {
            visible = other.visible;
            showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    /** One game tick: the effect acts when it asks to, then its time runs down. */
    public boolean tick(LivingEntity entity) {
        if (hasRemainingDuration()) {
            int time = isInfiniteDuration() ? entity.tickCount : duration;
            // When applyEffectTick returns false, this stub zeroes the duration so that tick
            // returns false and the caller must drop the effect. Minecraft calls
            // entity.removeEffect itself.
            if (effect.value().shouldApplyEffectTickThisTick(time, amplifier) && !effect.value().applyEffectTick(entity, amplifier))
                duration = 0;
            if (!isInfiniteDuration() && duration > 0) duration--;
        }
        return hasRemainingDuration();
    }

    private boolean hasRemainingDuration() {
        return isInfiniteDuration() || duration > 0;
    }

    public void onEffectStarted(LivingEntity entity) {
        effect.value().onEffectStarted(entity, amplifier);
    }

    public void onEffectAdded(LivingEntity entity) {
        effect.value().onEffectAdded(entity, amplifier);
    }

    @Override
    public int compareTo(MobEffectInstance other) {
        // Only durations are compared here, so an infinite effect (-1) sorts below every timed
        // one. Minecraft's compareTo also weighs ambient, infinite duration and the effect's
        // color.
        return Integer.compare(duration, other.duration);
    }

    @Override
    public String toString() {
        return getDescriptionId() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
