/*
 * One entry point for text particles from either side. On the client it builds a TextParticle and
 * queues it in TextParticleSystem. On the server it sends an STCTextParticlePacket to players
 * tracking the given entity, plus that entity if it is a player. Spawning on the receiving end is
 * left to whatever handles that packet.
 */
package lannerix.lazyutilities.modules.elements.client.particle;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import lannerix.lazyutilities.core.utilities.network.STCTextParticlePacket;

public class TextParticleHandler {
    public static void spawnTextParticle(Level level, Vec3 pos, Component text, int color, int lifetime, @Nullable Entity entity) {
        spawnTextParticle(level, pos, text, color, lifetime, null, entity);
    }

    public static void spawnTextParticle(Level level, Vec3 pos, Component text, int color, int lifetime, @Nullable Float scale, @Nullable Entity entity) {
        // On the server a null entity means nothing is sent, because the packet's recipients are
        // found through that entity.
        if (level.isClientSide) {
            spawnClientParticle((ClientLevel) level, pos, text, color, lifetime, scale);
        } else if (entity != null) {
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity,
                    new STCTextParticlePacket(pos.x(), pos.y(), pos.z(), text, color, lifetime),
                    new CustomPacketPayload[0]);
        }
    }

    private static void spawnClientParticle(ClientLevel level, Vec3 pos, Component text, int color, int lifetime) {
        spawnClientParticle(level, pos, text, color, lifetime, null);
    }
    private static void spawnClientParticle(ClientLevel level, Vec3 pos, Component text, int color, int lifetime, @Nullable Float scale) {
        TextParticle particle = new TextParticle(level, pos.x, pos.y, pos.z, text, color, lifetime, scale);
        // The particle is only queued here; it ages and appears once TextParticleSystem.tick and
        // render are called.
        TextParticleSystem.addParticle(particle);
    }
}
