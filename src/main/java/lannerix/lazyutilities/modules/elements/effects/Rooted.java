/*
 * Slows an entity, shows floating text when applied, and emits dirt particles while active.
 * m_6385_ adds a speed modifier with a fixed UUID if one is not already present, then shows the
 * text. m_6386_ removes the modifier and the entity's cached height. m_6742_ runs only on a server
 * level and only every 15 f_19797_ steps; it fills a static UUID-keyed height cache on first use
 * and spawns dirt block particles around mid-height. The shared modifier UUID is what links adding
 * and removing.
 */
package lannerix.lazyutilities.modules.elements.effects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.network.PacketDistributor;

import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.client.particle.TextParticleHandler;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMath;

public class Rooted extends MobEffect {
    private static final int PARTICLE_EXECUTER = 15;
    /**
     * Static and shared across all entities; entries are created in m_6742_ and removed only in
     * m_6386_.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();
    /**
     * The same id is used to test for, add and remove the modifier, which keeps at most one copy
     * on an entity.
     */
    private static final UUID SPEED_MODIFIER_ID = UUID.fromString("3a1a34b4-4c3b-42d3-bb4f-dcdbb8d7b1f5");

    public Rooted() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // An empty list leaves the effect with no curative items.
        List<ItemStack> cures = new ArrayList<>();
        return cures;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Accepts every duration and amplifier; the PARTICLE_EXECUTER check in m_6742_ does the
        // throttling.
        return true;
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);

        // Check if modifier is already applied to prevent duplication
        AttributeInstance speedAttribute = entity.m_21051_(Attributes.f_22279_);
        // The null check skips entities without this attribute, and the lookup by
        // SPEED_MODIFIER_ID stops a reapplication from stacking a second slow.
        if (speedAttribute != null && speedAttribute.m_22111_(SPEED_MODIFIER_ID) == null) {
            // MULTIPLY_TOTAL with -0.15 scales the final value by 0.85, so a speed of 0.1 becomes
            // 0.085.
            speedAttribute.m_22118_(new AttributeModifier(
                    SPEED_MODIFIER_ID,
                    "enraizado_slow",
                    -0.15D,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }

        Component translated = Component.m_237115_("effect.text.rooted");
        Level level = entity.m_9236_();
        // As in the other elemental effects, tracking clients get a packet built from one computed
        // position, while the other branch spawns the text locally at its own random edge point.
        if (!level.m_5776_()) {
            Vec3 pos = TextParticleMath.getRandomEdgePosition(entity);
            LZElementsMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                    new STCTextParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, translated, 0x4CAF50, 20));
        } else {
            TextParticleHandler.spawnTextParticle(level, TextParticleMath.getRandomEdgePosition(entity), translated, 0x4CAF50, 20, entity);
        }
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        AttributeInstance speedAttribute = entity.m_21051_(Attributes.f_22279_);
        // Removal runs only when the modifier is present, so ending an effect whose modifier was
        // never added removes nothing here.
        if (speedAttribute.m_22111_(SPEED_MODIFIER_ID) != null) {
            speedAttribute.m_22120_(SPEED_MODIFIER_ID);
        }

        // Dropping the cache entry lets a later application measure the entity again.
        entitySizes.remove(entity.m_20148_());
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Particles are sent through ServerLevel only, so any other level returns here.
        if (entity == null || !(entity.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        // With PARTICLE_EXECUTER at 15, bursts happen at f_19797_ values 0, 15, 30 and so on;
        // every other call returns before touching the cache.
        if (entity.f_19797_ % PARTICLE_EXECUTER != 0) return;
        UUID entityId = entity.m_20148_();
        entitySizes.putIfAbsent(entityId, entity.m_6972_(entity.m_20089_()).f_20378_);
        float entityHeight = entitySizes.get(entityId);

        for (int i = 0; i < 5; i++) {
            // yOffset is half the cached height above the entity's y, e.g. 0.9 for a height of
            // 1.8, and it is the same in all five iterations.
            double yOffset = entity.m_20186_() + (entityHeight / 2.0);
            // Only the vertical spread changes between iterations: it is the result of
            // m_217043_().m_188500_() scaled by 0.5.
            double randomOffset = entity.m_217043_().m_188500_() * 0.5;

            // Five calls with a count of 2 each request ten dirt particles per burst.
            serverLevel.m_8767_(
                    new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()), // Dirt block
                    entity.m_20185_(),
                    yOffset,
                    entity.m_20189_(),
                    2,    // 2 particles per spawn
                    0.3,  // Horizontal spread
                    randomOffset, // Vertical spread
                    0.3,  // Depth spread
                    0.005  // Particle velocity
            );
        }
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // Returning false from the visibility hooks keeps the slow out of the inventory and the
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
