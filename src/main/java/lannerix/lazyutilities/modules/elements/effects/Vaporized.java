/*
 * Defines a neutral, instantaneous mob effect that turns stored elemental damage into one hit of
 * the opposite element. m_6385_ copies the damage value from ICD.getStoredElementalData into the
 * entity's persistent tag. When a trigger element is recorded there, it also stores a type code
 * and shows a coloured text particle. m_6742_ reads those keys back, deals the damage and calls
 * m_21195_ with this effect, and m_6386_ deletes both keys. m_6742_ therefore depends on m_6385_
 * having written the tag first, and falls back to fixed defaults otherwise.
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

public class Vaporized extends MobEffect {

    public Vaporized() {
        super(MobEffectCategory.NEUTRAL, (-1)); // no positivo ni negativo
    }

    @Override
    public boolean m_8093_() {
        return true; // es un efecto instantáneo
    }

    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>(); // no se puede curar con items
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true; // se aplica en cada tick
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) {
        super.m_6385_(entity, map, amplifier);

        CompoundTag tag = entity.getPersistentData();
        // Vaporizado_Damage is written on every call, before and apart from the trigger-element
        // check below, so m_6742_ finds the latest stored value even when no element is recorded.
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        float ExecutionDamage = elementalData.damageValue();
        tag.m_128350_("Vaporizado_Damage", ExecutionDamage);
        if (tag.m_128441_("ElementalPrimerizo") || tag.m_128441_("ElementoPrimerizoUsado")) {
            // ElementalPrimerizo wins when both keys exist; ElementoPrimerizoUsado is only the
            // fallback, and it is deleted at the end of this method either way, while
            // ElementalPrimerizo is left in place.
            String elemento = tag.m_128441_("ElementalPrimerizo") ? tag.m_128461_("ElementalPrimerizo") : tag.m_128461_("ElementoPrimerizoUsado");

            Level level = entity.m_9236_();
            Vec3 pos = TextParticleMath.getRandomEdgePosition(entity);
            Component translated = Component.m_237115_("effect.text.vaporized");
            // This default colour stays for any element other than HYDRO or PYRO, and such
            // elements write no Vaporizado_Damage_Type, which m_6742_ then handles like the PYRO
            // case.
            int color = 0xF5DEB3;
            switch (elemento) {
                case "HYDRO": {
                    // Packs the three bytes into 0xC4B28F; the code 1f is the only value m_6742_
                    // tests for, and it selects PYRO damage with the 1.25 bonus.
                    color = 0xC4 << 16 | 0xB2 << 8 | 0x8F;
                    tag.m_128350_("Vaporizado_Damage_Type", 1f);
                }
                break;
                case "PYRO": {
                    color =  0xF7E5C2;
                    // Nothing compares against 2f directly; m_6742_ treats it like any value other
                    // than 1f.
                    tag.m_128350_("Vaporizado_Damage_Type", 2f);

                }
                break;
            }
            // The server branch sends one packet to trackers using the position computed above,
            // while the client branch draws a fresh random edge position for its local particle.
            if (!level.m_5776_()) {
                LZElementsMod.PACKET_HANDLER.send(
                        PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                        new STCTextParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, translated, color, 20));
            } else {
                TextParticleHandler.spawnTextParticle(level, TextParticleMath.getRandomEdgePosition(entity),
                        translated, color, 20, entity);
            }
        }
        tag.m_128473_("ElementoPrimerizoUsado"); // borrar el elemento primerizo usado, si existe
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
        super.m_6386_(entity, map, amplifier);
        // Clearing the type key matters because m_6385_ rewrites it only for HYDRO or PYRO, so a
        // later application with another element would otherwise read a stale code.
        CompoundTag tag = entity.getPersistentData();
        if (tag.m_128441_("Vaporizado_Damage")) {
            tag.m_128473_("Vaporizado_Damage");
        }
        if (tag.m_128441_("Vaporizado_Damage_Type")) {
            tag.m_128473_("Vaporizado_Damage_Type");
        }
    }

    @Override
    public void m_6742_(LivingEntity entity, int pAmplifier) {

        CompoundTag tag = entity.getPersistentData();
        ResourceKey<DamageType> damageType = null;
        float BonusDamage = 1f;
        // Only an exact stored 1f (a HYDRO trigger) yields PYRO damage with a 1.25 bonus; a stored
        // 2f, any other value or a missing key yields HYDRO damage with no bonus.
        if (tag.m_128441_("Vaporizado_Damage_Type") && tag.m_128457_("Vaporizado_Damage_Type") == 1f) { // Hydro
            damageType = ElementsDamageType.PYRO;
            BonusDamage = 1.25f;
        } else {
            damageType = ElementsDamageType.HYDRO; // Pyro
        }

        // Without a stored value 1.5 is used, and the amount before applyElementalModifiers is
        // SourceDamage × BonusDamage × 1.45: a stored 10 gives 18.125 after a HYDRO trigger, 14.5
        // after PYRO, and 2.175 with nothing stored.
        float SourceDamage = tag.m_128441_("Vaporizado_Damage") ? tag.m_128457_("Vaporizado_Damage") : 1.5f;
        float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, SourceDamage * BonusDamage * 1.45f, damageType);
        // The chosen key is looked up in the level's Registries.f_268580_ registry, and the
        // DamageSource is built from that holder alone.
        DamageSource damageSource = new DamageSource(entity.m_9236_().m_9598_()
                .m_175515_(Registries.f_268580_).m_246971_(damageType));
        entity.m_6469_(damageSource, finalDamage);
        entity.m_21195_(this);
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false;
            }

            @Override
            public boolean renderInventoryText(MobEffectInstance instance,
                                               EffectRenderingInventoryScreen<?> screen,
                                               GuiGraphics guiGraphics,
                                               int x, int y, int blitOffset) {
                return false;
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;
            }
        });
    }
}
