// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.ICancellableEvent;

import org.jetbrains.annotations.Nullable;

/** The life of an effect on an entity: whether it applies, added, removed early, expired. */
public abstract class MobEffectEvent extends LivingEvent {
    @Nullable
    protected final MobEffectInstance effectInstance;

    protected MobEffectEvent(LivingEntity living, @Nullable MobEffectInstance effectInstance) {
        super(living);
        this.effectInstance = effectInstance;
    }

    @Nullable
    public MobEffectInstance getEffectInstance() {
        return effectInstance;
    }

    /** Fired when an effect is removed before its time (milk, commands, code); cancel to keep it. */
    public static class Remove extends MobEffectEvent implements ICancellableEvent {
        private final Holder<MobEffect> effect;

        public Remove(LivingEntity living, Holder<MobEffect> effect, @Nullable MobEffectInstance instance) {
            super(living, instance);
            this.effect = effect;
        }

        public Holder<MobEffect> getEffect() {
            return effect;
        }
    }

    /** Fired before an effect is added: APPLY forces it, DO_NOT_APPLY refuses it. */
    public static class Applicable extends MobEffectEvent {
        private Result result = Result.DEFAULT;

        public Applicable(LivingEntity living, MobEffectInstance instance) {
            super(living, instance);
        }

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }

        /** Whether the effect is applied, given whether the game would apply it. */
        public boolean getApplicationResult(boolean vanillaResult) {
            return result == Result.APPLY || (result == Result.DEFAULT && vanillaResult);
        }

        public enum Result {
            APPLY, DEFAULT, DO_NOT_APPLY
        }
    }

    /** Fired when an effect is added or an existing one is updated. */
    public static class Added extends MobEffectEvent {
        /**
         * Unlike NeoForge, which offers getOldEffectInstance and getEffectSource, this stub keeps
         * the old instance and source with no getters.
         */
        @Nullable
        private final MobEffectInstance oldEffectInstance;
        @Nullable
        private final Entity source;

        public Added(LivingEntity living, @Nullable MobEffectInstance oldEffectInstance, MobEffectInstance newEffectInstance, @Nullable Entity source) {
            super(living, newEffectInstance);
            this.oldEffectInstance = oldEffectInstance;
            this.source = source;
        }
    }

    /** Fired when an effect's time runs out. */
    public static class Expired extends MobEffectEvent implements ICancellableEvent {
        public Expired(LivingEntity living, MobEffectInstance effectInstance) {
            super(living, effectInstance);
        }
    }
}
