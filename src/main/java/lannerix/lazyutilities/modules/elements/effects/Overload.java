/*
 * Turns stored elemental data into a one-shot area blast. When the effect is added, m_6385_ copies
 * a damage value from ICD into the entity's persistent data under Sobrecarga_Damage, picks a text
 * color and possibly a Sobrecarga_Damage_Type from the element tag, and shows floating text.
 * m_6742_ later reads those two keys to choose the damage type and amount, then hits the entity
 * and the non-player entities around it. m_6386_ deletes both keys. The two keys are the only
 * state passed between the methods, and m_6742_ falls back to defaults when they are missing.
 */
package lannerix.lazyutilities.modules.elements.effects;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.network.PacketDistributor;

import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.client.particle.TextParticleHandler;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ICD;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageEffect;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMath;

public class Overload extends MobEffect {

    public Overload() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean m_8093_() {
        return true;
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // A fresh empty list means no item is registered as a cure for this effect.
        List<ItemStack> cures = new ArrayList<>();
        return cures;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returns true whatever the duration and amplifier, so this method does no filtering.
        return true;
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);
        CompoundTag tag = entity.getPersistentData();
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        // The damage value is written whether or not an element tag is present below, so m_6742_
        // reads it instead of its 2.0 fallback.
        float ExecutionDamage = elementalData.damageValue();
        tag.m_128350_("Sobrecarga_Damage", ExecutionDamage);
        if (tag.m_128441_("ElementalPrimerizo") || tag.m_128441_("ElementoPrimerizoUsado")) {
            // ElementalPrimerizo wins when both tags exist; the m_128441_ check above guarantees
            // at least one of them is present.
            String elemento = tag.m_128441_("ElementalPrimerizo") ? tag.m_128461_("ElementalPrimerizo") : tag.m_128461_("ElementoPrimerizoUsado");
            Level level = entity.m_9236_();

            Vec3 pos = TextParticleMath.getRandomEdgePosition(entity);
            Component translated = Component.m_237115_("effect.text.overload");
            // This default color is kept for any element other than PYRO or ELECTRO; in that case
            // no Sobrecarga_Damage_Type is stored and m_6742_ falls back to the PYRO damage key.
            int color = 0xFF1744;
            switch (elemento) {
                case "PYRO":
                    color = 0xFF4569;
                    tag.m_128350_("Sobrecarga_Damage_Type", 1.0F);
                    break;
                case "ELECTRO":
                    color = 0x820B22;
                    tag.m_128350_("Sobrecarga_Damage_Type", 2.0F);
                    break;
            }

            // When m_5776_ is false, the text goes out as an STCTextParticlePacket to everyone
            // tracking the entity at the pos computed above. Otherwise it is spawned through
            // TextParticleHandler at a freshly drawn edge position, so the two branches do not
            // share pos.
            if (!level.m_5776_()) {
                LZElementsMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                        new STCTextParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, translated, color, 20));
            } else {
                TextParticleHandler.spawnTextParticle(level, TextParticleMath.getRandomEdgePosition(entity), translated, color, 20, entity);
            }
        }
        // ElementoPrimerizoUsado is removed even when it was never read, so it drives at most one
        // application; ElementalPrimerizo is left in place.
        tag.m_128473_("ElementoPrimerizoUsado");
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        CompoundTag tag = entity.getPersistentData();
        // Both keys are cleared so a later Overload on the same entity cannot pick up stale damage
        // or type; the has-key checks skip keys that were never written.
        if (tag.m_128441_("Sobrecarga_Damage")) tag.m_128473_("Sobrecarga_Damage");
        if (tag.m_128441_("Sobrecarga_Damage_Type")) tag.m_128473_("Sobrecarga_Damage_Type");
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        CompoundTag tag = entity.getPersistentData();
        // The damage type comes from Sobrecarga_Damage_Type; a missing key or any stored value
        // other than 1.0 selects PYRO.
        ResourceKey<DamageType> damageType = null;

        if (tag.m_128441_("Sobrecarga_Damage_Type") && tag.m_128457_("Sobrecarga_Damage_Type") == 1.0F) {
            damageType = ElementsDamageType.ELECTRO;
        } else {
            damageType = ElementsDamageType.PYRO;
        }

        // Falls back to 2.0 when no value was stored. Example: a stored 8.0 becomes 10.0 after the
        // 1.25 multiplier, and applyElementalModifiers then adjusts that for this entity and
        // damage type.
        float SourceDamage = tag.m_128441_("Sobrecarga_Damage") ? tag.m_128457_("Sobrecarga_Damage") : 2.0F;
        float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, SourceDamage * 1.25F, damageType);
        // The source is looked up by the chosen ResourceKey in the level's damage-type registry
        // and carries no attacking entity; the same source is reused for the splash hits below.
        DamageSource damageSource = new DamageSource(entity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(damageType));
        entity.m_6469_(damageSource, finalDamage);

        // Look for entities in range and affect them
        AABB area = new AABB(entity.m_20185_() - 4, entity.m_20186_() - 1, entity.m_20189_() - 4,
                entity.m_20185_() + 4, entity.m_20186_() + 2, entity.m_20189_() + 4);

        // The box spans 4 blocks either side on x and z, and runs from 1 below to 2 above the
        // entity's y. An entity at y=64 therefore reaches targets between y=63 and y=66.
        List<LivingEntity> affectedEntities = entity.m_9236_().m_45976_(LivingEntity.class, area);
        for (LivingEntity target : affectedEntities) {
            // Only players other than the effect's own entity are skipped; that entity and every
            // non-player in the list pass this check.
            if (target instanceof Player && target != entity) continue;
            // Splash damage is 75% of the main hit: a finalDamage of 10.0 deals 7.5 to each
            // target.
            target.m_6469_(damageSource, finalDamage * 0.75F);
        }

        entity.m_21195_(this);
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // All three hooks return false, which keeps the effect out of the inventory screen and the
        // on-screen effect list.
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
