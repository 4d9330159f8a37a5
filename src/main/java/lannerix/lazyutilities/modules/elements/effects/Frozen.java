/*
 * Deals a one-shot cryo burst. m_6385_ scales the damage from ICD's stored elemental data, writes
 * it to the entity's persistent data under "Congelado_Scaler" and shows a cyan "frozen" text
 * particle. m_6742_ reads that value back, works out a damage figure from the entity's health and
 * the stored value, emits block particles and plays the "lzm_elements:congelado" sound. It then
 * deals CRYO damage and passes this effect to m_21195_. m_6386_ deletes the stored key, and the
 * client extension keeps the effect out of the inventory and HUD.
 */
package lannerix.lazyutilities.modules.elements.effects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.client.particle.TextParticleHandler;
import lannerix.lazyutilities.modules.elements.combat.cooldowns.ICD;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageEffect;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import lannerix.lazyutilities.modules.elements.combat.handlers.ElementalDamageTickScaler;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMath;

public class Frozen extends MobEffect {

    private static final int PARTICLE_EXECUTER = 15;
    /**
     * Static map shared by every entity with this effect. It is keyed by UUID, and putIfAbsent
     * keeps the first height computed for each entity, so a later change in size is not picked up.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();

    public Frozen() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean m_8093_() { return true;}

    /**
     * Returns a new empty list on each call, so no item stack is listed as a cure.
     */
    public List<ItemStack> getCurativeItems() {
        ArrayList<ItemStack> cures = new ArrayList<>();
        return cures;
    }

    /**
     * Returns true for every duration and amplifier; neither argument is read.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);

        //Coger Datos
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        // The raw damageValue goes through ElementalDamageTickScaler before it is stored; Melted
        // stores its value unscaled.
        float ExecutionDamage = ElementalDamageTickScaler.scaleDamage(elementalData.damageValue());

        CompoundTag tag = entity.getPersistentData();
        // m_6742_ reads this key and m_6386_ removes it; each call here overwrites any earlier
        // value.
        tag.m_128350_("Congelado_Scaler", ExecutionDamage);

        Component translated = Component.m_237115_("effect.text.frozen");
        Level level = entity.m_9236_();
        // When m_5776_ is false, one random edge position is sent as an STCTextParticlePacket to
        // players tracking the entity. Otherwise TextParticleHandler spawns the text directly at a
        // newly drawn position.
        if(!level.m_5776_()) {
            Vec3 pos = TextParticleMath.getRandomEdgePosition(entity);
            LZElementsMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                    new STCTextParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, translated, 0x00E5FF, 20));
        }
        else {
            TextParticleHandler.spawnTextParticle(level, TextParticleMath.getRandomEdgePosition(entity), translated, 0x00E5FF, 20, entity);
        }
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);

        CompoundTag tag = entity.getPersistentData();
        // The presence check skips removal when nothing was stored.
        if(tag.m_128441_("Congelado_Scaler")) tag.m_128473_("Congelado_Scaler");
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        // Null entities and levels that are not a ServerLevel return here, so particles, sound and
        // damage run only on a ServerLevel.
        if (entity == null || !(entity.m_9236_() instanceof ServerLevel serverLevel)) return;

        CompoundTag tag = entity.getPersistentData();

        //---MISC---
        float maxHealth = entity.m_21233_();
        float currentHealth = entity.m_21223_();

        //---DAÑO SUGERIDO---
        float weaponDamage = tag.m_128441_("Congelado_Scaler") ? tag.m_128457_("Congelado_Scaler") : 1f;
        // Without a stored scaler, weaponDamage is 1. The factor falls linearly from 0.7 at 0 to 0
        // at 40 and is clamped at 0 above that. For example, 20 gives 0.7 - 0.35 = 0.35, the
        // fallback 1 gives 0.6825, and 40 or more gives 0, keeping the full damage.
        float weaponScalingFactor = Math.max(0, 0.7f - (weaponDamage / 40f * 0.7f));

        //---Cálculo Daño basado en Vida---
        float baseDamage = maxHealth * 0.14f;
        // This is the missing share of health: 0 at full health, nearer 1 as health drops. The max
        // stops it going negative if current health exceeds max.
        float healthFactor = Math.max(1f - (currentHealth / maxHealth), 0);

        // At 10 of 20 health, 0.5 * 0.4 = 0.2; the reduction can never pass 0.4.
        float damageReduction = Math.min(healthFactor * 0.4f, 0.4f);

        // Worked example: max health 20 gives a base of 2.8. At 10 health with weaponDamage 20,
        // the result is 2.8 * 0.8 * 0.65 = 1.456 before elemental modifiers.
        float damageAmount = baseDamage * (1 - damageReduction) * (1 - weaponScalingFactor);
        // Both multipliers are at most 1, so the cap only binds when the base alone reaches 175,
        // which needs a max health of at least 1250.
        if(damageAmount >= 175) damageAmount = 175f; // Daño tope

        //---Partículas---
        UUID entityId = entity.m_20148_();
        // The cached height places the particles below at half that height above m_20186_.
        entitySizes.putIfAbsent(entityId, entity.m_6972_(entity.m_20089_()).f_20378_);
        float entityHeight = entitySizes.get(entityId);

        entity.m_217043_();
        // Ten calls per tick, each with a horizontal spread of 0.3 and a random vertical value of
        // up to 0.5 that differs per call.
        for (int i = 0; i < 10; i++) {
            double yOffset = entity.m_20186_() + entityHeight / 2.0;
            double randomOffset = entity.m_217043_().m_188500_() * 0.5;

            serverLevel.m_8767_(
                    new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50126_.m_49966_()),
                    entity.m_20185_(), yOffset, entity.m_20189_(), 2, 0.3, randomOffset, 0.3, 0.005
            );
        }

        //---APLICAR DAÑO CON MODIFICADOR---
        float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, damageAmount, ElementsDamageType.CRYO);
        // The CRYO damage type holder is looked up from the level's registries on every run.
        DamageSource damageSource = new DamageSource(entity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(ElementsDamageType.CRYO));
        // Objects.requireNonNull throws NullPointerException here if the sound lookup returns
        // null, and this happens before any damage is dealt.
        serverLevel.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("lzm_elements", "congelado"))),
                SoundSource.MASTER, 1.0f, 1.0f, false);
        // The hit uses finalDamage, the value after applyElementalModifiers, not the capped
        // damageAmount.
        entity.m_6469_(damageSource, finalDamage);

        //---Remover Efecto Manualmente---
        entity.m_21195_(this);
    }

    /** @param consumer - eliminar efecto del inventario y pantalla */
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // Returning false from isVisibleInInventory and isVisibleInGui keeps this effect out of
        // the inventory list and the HUD.
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false; // No mostrar en el inventario
            }
            @Override
            public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen, GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                return false; // No renderizar texto en el inventario
            }
            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false; // Ocultar el efecto en la HUD
            }
        });
    }
}
