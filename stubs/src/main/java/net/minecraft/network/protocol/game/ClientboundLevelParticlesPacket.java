// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;

/** Tells a client to spawn particles around a place. */
public record ClientboundLevelParticlesPacket(ParticleOptions particle, double x, double y, double z, float xDist, float yDist, float zDist, float maxSpeed, int count) implements Packet<ClientPacketListener> {
    @Override
    public void handle(ClientPacketListener listener) {
        listener.handleParticleEvent(this);
    }
}
