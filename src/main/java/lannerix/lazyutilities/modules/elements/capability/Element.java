/*
 * Bridges the mob-effect lifecycle to the element callback interfaces. Each entry point covers one
 * stage: effect start, effect added, per tick, or the removal event. It reads level.isClientSide,
 * calls either the client hook or the server hook, and then calls a side-neutral hook with an
 * ExecutionPolicyOnLevelSide value naming the side it ran on. Most hooks get the entity's
 * persistent data tag. That tag is how subclasses carry state from initiate through tick to
 * remove. The two damage hooks pass the event straight through and make no side split.
 */
package lannerix.lazyutilities.modules.elements.capability;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.jetbrains.annotations.NotNull;

import lannerix.lazyutilities.core.interfaces.effects.IOnLivingDamageEffectEvent;
import lannerix.lazyutilities.core.interfaces.effects.IOnMobEffectEffectEvent;
import lannerix.lazyutilities.core.utilities.logic.ExecutionStatement;
import lannerix.lazyutilities.modules.elements.interfaces.IElementRenderText;
import lannerix.lazyutilities.modules.elements.interfaces.IElementTick;
import lannerix.lazyutilities.modules.elements.interfaces.IOnDamageElement;
import lannerix.lazyutilities.modules.elements.interfaces.IOnInitiateElement;
import lannerix.lazyutilities.modules.elements.interfaces.IOnRemoveElement;

public abstract class Element extends MobEffect implements
        IOnMobEffectEffectEvent, IOnLivingDamageEffectEvent,
        IElementRenderText,
        IElementTick,
        IOnDamageElement,
        IOnInitiateElement,
        IOnRemoveElement {

    /**
     * Subclasses choose the category and colour, and MobEffect stores them unchanged.
     */
    protected Element(MobEffectCategory category, int color) {
        super(category, color);
    }

    // Render text effect
    public void onEffectStarted(@NotNull LivingEntity entity, int amplifier) {
        // Starts as null, but exactly one of the two opposite branches below assigns it, so the
        // side-neutral hook never receives null.
        ExecutionStatement.ExecutionPolicyOnLevelSide type = null;
        Level level = entity.level();
        if (level.isClientSide) {
            type = ExecutionStatement.ExecutionPolicyOnLevelSide.CLIENT;
            this.onElementalRenderClientText(entity, level, amplifier);
        }

        if (!level.isClientSide) {
            type = ExecutionStatement.ExecutionPolicyOnLevelSide.SERVER;
            // The cast holds because a level that is not client-side is a server level.
            this.onElementalRenderServerText(entity, (ServerLevel) level, amplifier);
        }
        // The side-neutral hook runs after the side-specific one, so it can rely on anything that
        // hook wrote.
        this.onElementalRenderText(entity, entity.level(), type, amplifier);
    }

    // Element initiation
    public void onEffectAdded(@NotNull LivingEntity entity, int amplifier) {
        ExecutionStatement.ExecutionPolicyOnLevelSide type = null;
        if (entity.level().isClientSide) {
            onElementalClientInitiate(entity, entity.getPersistentData(), amplifier);
            type = ExecutionStatement.ExecutionPolicyOnLevelSide.CLIENT;
        }

        if (!entity.level().isClientSide) {
            this.onElementalServerInitiate(entity, entity.getPersistentData(), amplifier);
            type = ExecutionStatement.ExecutionPolicyOnLevelSide.SERVER;
        }
        // All initiate hooks get the same persistent-data tag, which lets this stage set up values
        // that the tick and remove hooks read later.
        this.onElementalInitiate(entity, entity.getPersistentData(), type, amplifier);
    }

    @Override
    public boolean applyEffectTick(@NotNull LivingEntity entity, int amplifier) {
        Level level = entity.level();
        ExecutionStatement.ExecutionPolicyOnLevelSide type = null;
        if(level.isClientSide) {
            type = ExecutionStatement.ExecutionPolicyOnLevelSide.CLIENT;
            this.onElementalClientTick(entity, level, entity.getPersistentData(), amplifier);
        }

        if(!level.isClientSide) {
            type = ExecutionStatement.ExecutionPolicyOnLevelSide.SERVER;
            this.onElementalServerTick(entity, (ServerLevel) level, entity.getPersistentData(), amplifier);
        }
        this.onElementalTick(entity, level, entity.getPersistentData(), type, amplifier);
        // The return value is MobEffect's default and is not taken from any hook, so the hooks
        // cannot affect it.
        return super.applyEffectTick(entity, amplifier);
    }

    @Override
    public void onMobEffectEvent(@NotNull LivingEntity entity) {
        Level level = entity.level();
        ExecutionStatement.ExecutionPolicyOnLevelSide type = null;
        if(level.isClientSide) {
            type = ExecutionStatement.ExecutionPolicyOnLevelSide.CLIENT;
            this.onElementalClientRemove(entity, level, entity.getPersistentData());
        }
        if(!level.isClientSide) {
            type = ExecutionStatement.ExecutionPolicyOnLevelSide.SERVER;
            this.onElementalServerRemove(entity, (ServerLevel) level, entity.getPersistentData());
        }
        this.onElementalRemove(entity, level, entity.getPersistentData(), type);
    }

    @Override
    public void onLivingDamageEventPre(@NotNull LivingEntity entity, LivingDamageEvent.Pre precursorEvent) {
        Level level = entity.level();
        this.onElementalDamagePre(entity, level, entity.getPersistentData(), precursorEvent);
    }

    @Override
    public void onLivingDamageEventPost(@NotNull LivingEntity entity, LivingDamageEvent.Post precursorEvent) {
        Level level = entity.level();
        this.onElementalDamagePost(entity, level, entity.getPersistentData(), precursorEvent);
    }
}
