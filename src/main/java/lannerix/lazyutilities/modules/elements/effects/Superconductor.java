/*
 * Defines a neutral mob effect with no curative items. In m_6385_ it adds one attribute modifier,
 * chosen by the value read from m_21230_, and shows a floating text particle. m_6386_ removes
 * modifiers by the same two fixed UUIDs, so these constants are the only link between adding and
 * removing. The particle goes out as an STCTextParticlePacket to the entity's trackers when
 * m_5776_ is false, and is spawned directly through TextParticleHandler otherwise. The per-tick
 * hook does nothing, and all three client display hooks return false.
 */
package lannerix.lazyutilities.modules.elements.effects;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.network.PacketDistributor;

import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;
import lannerix.lazyutilities.modules.elements.LZElementsMod;
import lannerix.lazyutilities.modules.elements.client.particle.TextParticleHandler;
import lannerix.lazyutilities.modules.elements.utilities.math.TextParticleMath;

public class Superconductor extends MobEffect {

    /**
     * Both IDs are shared by m_6385_ and m_6386_, and removal finds a modifier only through the
     * constant it was added under, so changing either value breaks the pairing between the add and
     * remove calls.
     */
    private static final UUID ARMOR_REDUCTION_ID = UUID.fromString("123e4567-e89b-12d3-a456-556642440000");
    private static final UUID DAMAGE_BOOST_ID = UUID.fromString("123e4567-e89b-12d3-a456-556642440001");

    public Superconductor() {
        super(MobEffectCategory.NEUTRAL,  (-1));
    }
    /**
     * A new list is built on each call, so a caller that modifies the result does not change what
     * later calls return.
     */
    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>(); // lista vacía = no se puede curar con nada
    }


    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);
        // The threshold picks exactly one modifier per call: a value of 8 or more (for example
        // 8.0) takes the f_22284_ branch, and anything lower (for example 7.5) takes the f_22285_
        // branch.
        double armorValue = entity.m_21230_();

        if (armorValue >= 8) {
            // MULTIPLY_TOTAL scales the attribute's final value by 1 + amount, so -0.20 leaves 80%
            // of it and a total of 10 becomes 8; the null check skips entities without this
            // attribute instead of failing on the chained call.
            if (entity.m_21051_(Attributes.f_22284_) != null) {
                entity.m_21051_(Attributes.f_22284_)
                        .m_22118_(new AttributeModifier(
                                ARMOR_REDUCTION_ID,
                                "Superconductor armor reduction",
                                -0.20D,
                                AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        } else {
            if (entity.m_21051_(Attributes.f_22285_) != null) {
                // Same operation with +0.10, giving 110% of the final value, so 6 becomes 6.6.
                entity.m_21051_(Attributes.f_22285_)
                        .m_22118_(new AttributeModifier(
                                DAMAGE_BOOST_ID,
                                "Superconductor damage boost",
                                0.10D,
                                AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        }

        Component translated = Component.m_237115_("effect.text.superconductor");
        Level level = entity.m_9236_();

        // On this side no particle is spawned locally; the clients tracking the entity receive the
        // position, text, colour and 20 in a packet, while the client branch draws its own random
        // edge position.
        if (!level.m_5776_()) {
            Vec3 pos = TextParticleMath.getRandomEdgePosition(entity);
            LZElementsMod.PACKET_HANDLER.send(
                    PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                    new STCTextParticlePacket(
                            pos.f_82479_, pos.f_82480_, pos.f_82481_,
                            translated,
                            0xFF8C00,  // naranja
                            20
                    )
            );
        } else {
            // En cliente, se genera la partícula directamente
            TextParticleHandler.spawnTextParticle(
                    level,
                    TextParticleMath.getRandomEdgePosition(entity),
                    translated,
                    0xFF8C00,
                    20,
                    entity
            );
        }
    }
    /**
     * Both IDs are removed rather than only the one m_6385_ chose, because the value tested there
     * may have changed since, so the branch that ran cannot be recomputed here.
     */
    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);

        if (entity.m_21051_(Attributes.f_22284_) != null)
            entity.m_21051_(Attributes.f_22284_).m_22120_(ARMOR_REDUCTION_ID);

        if (entity.m_21051_(Attributes.f_22285_) != null)
            entity.m_21051_(Attributes.f_22285_).m_22120_(DAMAGE_BOOST_ID);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // El efecto no hace daño por tick, solo cambia stats
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true; // El tick se aplica en cada ciclo
    }
    // ----------------------------------------------------------------------//
    //                          ⚙️  CONF DE UI                             //
    // ----------------------------------------------------------------------//
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {

            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false;           // ← no aparece en la columna de la izquierda
            }

            @Override
            public boolean renderInventoryText(MobEffectInstance effectInstance, EffectRenderingInventoryScreen<?> parent, GuiGraphics gui, int x, int y, int blitOffset) {
                return false;           // ← sin nombre/letra en la lista
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;           // ← no pinta icono en el HUD de la partida
            }
        });
    }
}
