// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** The client's end of its connection to the (integrated) server. */
public class ClientPacketListener {
    private final ClientLevel level;
    private LocalPlayer localPlayer;
    private ServerGamePacketListenerImpl server;

    public ClientPacketListener(ClientLevel level) {
        this.level = level;
    }

    /** Joins this end to the server's end and the client's player (done once by the host). */
    public void connect(ServerGamePacketListenerImpl server, LocalPlayer localPlayer) {
        this.server = server;
        this.localPlayer = localPlayer;
    }

    public ClientLevel getLevel() {
        return level;
    }

    public LocalPlayer getLocalPlayer() {
        return localPlayer;
    }

    public void send(CustomPacketPayload payload) {
        NetworkRegistry.deliver(payload, IPayloadContext.PacketFlow.SERVERBOUND, server.player);
    }

    /**
     * Both handlers run on whichever thread calls them, unlike Minecraft, which first moves each
     * packet onto the client thread.
     */
    public void handleSoundEvent(ClientboundSoundPacket packet) {
        level.playSeededSound(localPlayer, packet.x(), packet.y(), packet.z(), packet.sound(), packet.source(), packet.volume(), packet.pitch(), packet.seed());
    }

    public void handleParticleEvent(ClientboundLevelParticlesPacket packet) {
        ParticleOptions particle = packet.particle();
        if (packet.count() == 0) {
            // Minecraft catches and logs a failed spawn; here the exception reaches the caller.
            level.addParticle(particle, packet.x(), packet.y(), packet.z(), packet.maxSpeed() * packet.xDist(), packet.maxSpeed() * packet.yDist(), packet.maxSpeed() * packet.zDist());
            return;
        }
        for (int i = 0; i < packet.count(); i++) {
            double x = packet.x() + level.random.nextGaussian() * packet.xDist();
            double y = packet.y() + level.random.nextGaussian() * packet.yDist();
            double z = packet.z() + level.random.nextGaussian() * packet.zDist();
            level.addParticle(particle, x, y, z, level.random.nextGaussian() * packet.maxSpeed(), level.random.nextGaussian() * packet.maxSpeed(), level.random.nextGaussian() * packet.maxSpeed());
        }
    }
}
