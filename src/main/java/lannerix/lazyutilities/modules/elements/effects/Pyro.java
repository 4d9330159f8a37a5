/*
 * Marks an entity with the PYRO element and shows floating text when applied; while active, it
 * emits flame particles and deals periodic fire damage. m_6385_ registers the element with
 * ElementalStatusManager and shows the text. m_6742_ does the particle and damage work on a server
 * level only. m_6386_ clears the ElementalPrimerizo tag when it still says PYRO. A static map
 * keyed by entity UUID caches each entity's height between calls; m_6742_ fills it on first use
 * and m_6386_ empties it per entity.
 */
package lannerix.lazyutilities.modules.elements.effects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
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
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageTickEffect;
import lannerix.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import lannerix.lazyutilities.modules.elements.combat.reactions.ElementalReactions;
import lannerix.lazyutilities.modules.elements.combat.reactions.ElementalStatusManager;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMath;

public class Pyro extends MobEffect {
    private static final int DAMAGE_INTERVAL = 20; // 1 second in ticks
    private static final int PARTICLE_EXECUTER = 5; // Spawn particles every 5 ticks
    /**
     * Shared by every entity under this effect. An entry stays until m_6386_ runs for that entity,
     * and the first height stored is kept even if the entity's dimensions later change.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();
    public Pyro() {
        super(MobEffectCategory.NEUTRAL, -1);
    }
    @Override
    public List<ItemStack> getCurativeItems() {
        return List.of();
    }
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);
        // The element is handed to ElementalStatusManager before any visuals, on whichever side
        // this runs.
        ElementalStatusManager.applyElement(entity, ElementalReactions.Element.PYRO);

        Component translated = Component.m_237115_("effect.text.pyro");
        Level level = entity.m_9236_();

        // On this branch one edge position is computed and sent to every tracker of the entity;
        // the other branch spawns the text locally at its own random edge position.
        if (!level.m_5776_()) {
            Vec3 pos = TextParticleMath.getRandomEdgePosition(entity);
            LZElementsMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                    new STCTextParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, translated, 0xFF4500, 20));
        } else {
            TextParticleHandler.spawnTextParticle(level, TextParticleMath.getRandomEdgePosition(entity), translated, 0xFF4500, 20, entity);
        }
    }
    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        CompoundTag tag = entity.getPersistentData();
        String elementalPrimerizo = tag.m_128461_("ElementalPrimerizo");

        // Only a PYRO value is removed, so an element tag written by another effect survives.
        // Calling equals on the literal also keeps a null return from m_128461_ from throwing.
        if ("PYRO".equals(elementalPrimerizo)) {
            tag.m_128473_("ElementalPrimerizo");
        }
        entitySizes.remove(entity.m_20148_());
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Returning on anything that is not a ServerLevel means particles and damage are produced
        // once, by the server, rather than also on each client.
        if (entity == null || !(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        UUID entityId = entity.m_20148_();
        // putIfAbsent keeps the first measured value: an entity first measured at 1.8 keeps 1.8
        // for as long as its map entry exists.
        entitySizes.putIfAbsent(entityId, entity.m_6972_(entity.m_20089_()).f_20378_);
        float entityHeight = entitySizes.get(entityId);

        // Only show particles every PARTICLE_EXECUTER ticks
        if (entity.f_19797_ % PARTICLE_EXECUTER == 0) {
            // The particle base sits height/2.5 above the entity's y, so a height of 1.8 gives an
            // offset of 0.72.
            double yOffset = entity.m_20186_() + (entityHeight / 2.5);
            // The loop body runs exactly once per qualifying tick.
            for (int i = 0; i < 1; i++) {
                // The x and z jitter is (r - 0.25) * 0.4 for r in [0, 1), which gives offsets from
                // -0.1 up to 0.3; y adds 0.1 to 0.4 above the base.
                serverLevel.m_8767_(
                        ParticleTypes.f_123744_, // FLAME particle
                        entity.m_20185_() + (ThreadLocalRandom.current().nextDouble() - 0.25) * 0.4,
                        yOffset + ThreadLocalRandom.current().nextDouble(0.1, 0.4),
                        entity.m_20189_() + (ThreadLocalRandom.current().nextDouble() - 0.25) * 0.4,
                        2,    // 2 particles per spawn
                        0.15, // Horizontal spread
                        0.25, // Vertical spread
                        0.15, // Depth spread
                        0.05  // Particle velocity
                );
            }
        }

        // No damage is dealt on any call where m_6060_ returns true for the entity.
        if (!entity.m_6060_()) {
            // 1.0 base damage every 20 ticks, with no causing entity.
            if (entity.f_19797_ % DAMAGE_INTERVAL == 0) {
                // Across 100 ticks this yields five hits of 1.0 base each. Each hit first passes
                // through applyElementalModifiers for PYRO_TICK and is applied from a PYRO_TICK
                // source.
                float modifiedDamage = ElementsDamageTickEffect.applyElementalModifiers(entity, 1.0F, ElementsDamageType.PYRO_TICK);
                DamageSource damageSource = new DamageSource(
                        entity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(ElementsDamageType.PYRO_TICK)
                );
                entity.m_6469_(damageSource, modifiedDamage);
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returns true for every duration and amplifier; the spacing of particles and damage comes
        // from the f_19797_ checks in m_6742_ instead.
        return true;
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // All three hooks return false, so the effect does not appear in the inventory or the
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
