/*
 * Deals a one-shot melt hit whose damage type depends on a previously recorded element. m_6385_
 * stores ICD's raw damage under "Derretido_Damage". If an element was recorded under
 * "ElementalPrimerizo" or "ElementoPrimerizoUsado", it also stores a type code and shows a
 * coloured "melted" text particle. m_6742_ turns the stored damage and code into one PYRO or CRYO
 * hit, adjusted by ElementsDamageEffect, then passes this effect to m_21195_. m_6386_ deletes both
 * stored keys.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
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

public class Melted extends MobEffect {

    public Melted() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean m_8093_() { return true;}

    /**
     * Returns a new empty list each call, so no item stack is listed as a cure.
     */
    public List<ItemStack> getCurativeItems() {
        ArrayList<ItemStack> cures = new ArrayList<>();
        return cures;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // True for any duration or amplifier.
        return true;
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);

        CompoundTag tag = entity.getPersistentData();

        //---CALCULO DAÑO (COGER DATOS)---
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        // The raw damageValue is kept; m_6742_ applies its multipliers later.
        float ExecutionDamage = elementalData.damageValue();
        tag.m_128350_("Derretido_Damage", ExecutionDamage);


        // Without either key, no type code or text is produced, and m_6742_ falls back to CRYO
        // damage.
        if(tag.m_128441_("ElementalPrimerizo") || tag.m_128441_("ElementoPrimerizoUsado")) {

            // When both keys exist, ElementalPrimerizo wins.
            String elemento = tag.m_128441_("ElementalPrimerizo") ?
                    tag.m_128461_("ElementalPrimerizo") : tag.m_128461_("ElementoPrimerizoUsado");

            Level level = entity.m_9236_();
            Vec3 pos = TextParticleMath.getRandomEdgePosition(entity);
            Component translated = Component.m_237115_("effect.text.melted");
            int color = 0xFFFFFF;

            // Any element other than CRYO or PYRO keeps the white default colour and writes no
            // type code. m_6742_ reads the code back with m_128457_ and compares it with 1f.
            switch (elemento) {
                case "CRYO" -> {
                    color = 0xD7816F;
                    tag.m_128350_("Derretido_Damage_Type", 1);
                }
                case "PYRO" -> {
                    color = 0xFFB6C1;
                    tag.m_128350_("Derretido_Damage_Type", 2);
                }
            }

            //---PARTICULA DE TEXTO---
            if (!level.m_5776_()) {
                LZElementsMod.PACKET_HANDLER.send(
                        PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                        new STCTextParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, translated, color, 20)
                );
            }
            else {
                TextParticleHandler.spawnTextParticle(level, TextParticleMath.getRandomEdgePosition(entity), translated, color, 20, entity);
            }
        }

        // This runs whether or not the branch above was taken, so one application clears the
        // used-element key.
        tag.m_128473_("ElementoPrimerizoUsado");
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);

        CompoundTag tag = entity.getPersistentData();
        // Each key is removed only if it is present.
        if(tag.m_128441_("Derretido_Damage")) tag.m_128473_("Derretido_Damage");
        if(tag.m_128441_("Derretido_Damage_Type")) tag.m_128473_("Derretido_Damage_Type");
    }

    public void m_6742_(LivingEntity entity, int amplifier) {

        CompoundTag tag = entity.getPersistentData();

        //---CHECK TIPO DAÑO---
        ResourceKey<DamageType> damageType = null;
        float BonusDamage = 1f;

        // Code 1, written when CRYO was recorded, picks PYRO damage with no bonus. Code 2 (PYRO
        // recorded) or no code picks CRYO damage with a 1.35 multiplier.
        if(tag.m_128441_("Derretido_Damage_Type") && tag.m_128457_("Derretido_Damage_Type") == 1f) {
            damageType = ElementsDamageType.PYRO;
        }
        else {
            damageType = ElementsDamageType.CRYO;
            BonusDamage = 1.35f;
        }

        //---APLICAR DAÑO---
        float SourceDamage = tag.m_128441_("Derretido_Damage") ? tag.m_128457_("Derretido_Damage") : 2.5f;
        // SourceDamage falls back to 2.5 when nothing was stored. Before modifiers, that gives 2.5
        // * 1 * 1.65 = 4.125 on the PYRO path and 2.5 * 1.35 * 1.65 = 5.56875 on the CRYO path.
        float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, SourceDamage * BonusDamage * 1.65f, damageType);
        // The holder fetched here is for the damageType chosen above, so the source matches the
        // multiplier that was applied.
        DamageSource damageSource = new DamageSource(entity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(damageType));
        entity.m_6469_(damageSource, finalDamage);

        entity.m_21195_(this);
    }

    /** @param consumer - Eliminar efecto del inventario / HUD */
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
                return false; // No renderizar en el HUD
            }
            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false; // Ocultar el efecto en la HUD
            }
        });
    }
}
