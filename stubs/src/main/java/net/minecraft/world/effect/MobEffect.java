// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** A status effect; subclasses act on the entity while it is active. */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Holder<Attribute>, AttributeModifier> attributeModifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** Called on the ticks that {@link #shouldApplyEffectTickThisTick} allows; false removes the effect. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }

    public void onEffectAdded(LivingEntity entity, int amplifier) {
    }

    public boolean isInstantenous() {
        return false;
    }

    /** Adds this effect's modifiers, scaled by the level (amplifier + 1), to the entity. */
    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        // Nothing in this stub ever fills attributeModifiers, unlike Minecraft's MobEffect, which
        // has addAttributeModifier to register them, so this loop and the one in
        // removeAttributeModifiers do no work here.
        attributeModifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = entity.getAttribute(attribute);
            if (instance != null) {
                instance.removeModifier(modifier.id());
                instance.addTransientModifier(new AttributeModifier(modifier.id(), modifier.amount() * (amplifier + 1), modifier.operation()));
            }
        });
    }

    public void removeAttributeModifiers(LivingEntity entity) {
        attributeModifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = entity.getAttribute(attribute);
            if (instance != null) instance.removeModifier(modifier.id());
        });
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
        // An unregistered effect gives effect.unregistered here, where Minecraft's
        // Util.makeDescriptionId gives effect.unregistered_sadface.
        return id == null ? "effect.unregistered" : id.toLanguageKey("effect");
    }

    public Component getDisplayName() {
        return Component.translatable(getDescriptionId());
    }
}
