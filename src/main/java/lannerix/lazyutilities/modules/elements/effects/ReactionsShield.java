/*
 * Uses an ERGCS cooldown keyed by entity UUID as a shield timer that wears down while the effect
 * runs. m_6584_ accepts only even durations. On each accepted call, m_6742_ lowers the cooldown
 * once, or twice when f_20916_ is positive, and calls m_21195_ with this effect once the cooldown
 * is under 10. m_6386_ resets the cooldown for the entity.
 */
package lannerix.lazyutilities.modules.elements.effects;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ERGCS;

public class ReactionsShield extends MobEffect {
    public static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);

    public ReactionsShield() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        return List.of();
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        UUID entityId = entity.m_20148_();

        // A positive f_20916_ adds a decrease on top of the regular one below, so the timer drains
        // twice as fast on those calls.
        if (entity.f_20916_ > 0) {
            ERGCS.decreaseCooldown(entityId);
        }

        // Tick the cooldown down every other game tick
        ERGCS.decreaseCooldown(entityId);

        // The check runs after both decreases, so a call that takes the cooldown under 10 ends the
        // effect in that same call.
        if (ERGCS.getCooldown(entityId) < 10) entity.m_21195_(this);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Odd durations return false: a duration of 7 is rejected and 6 is accepted.
        return duration % 2 == 0;
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        UUID entityId = entity.m_20148_();
        // Resetting here means a later shield on the same entity starts from ERGCS's reset value
        // rather than the drained one.
        ERGCS.resetCooldown(entityId);
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false;
            }

            @Override
            public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen, GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                return false;
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;
            }
        });
    }
}
