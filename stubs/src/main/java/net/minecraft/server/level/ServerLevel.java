// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

/** The server's level: it ticks the entities and tells the players' clients what happens. */
public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, RegistryAccess registryAccess, ResourceKey<Biome> biome) {
        super(false, registryAccess, biome);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof ServerPlayer p) players.add(p);
        return players;
    }

    public void tick() {
        // Only game time and entities advance; the game's level also ticks weather, day time,
        // chunks and block updates.
        gameTime++;
        tickEntities();
    }

    /** Particles around a place, sent to the players within 32 blocks; returns how many got them. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        ClientboundLevelParticlesPacket packet = new ClientboundLevelParticlesPacket(particle, x, y, z, (float) xDist, (float) yDist, (float) zDist, (float) speed, count);
        int sent = 0;
        for (ServerPlayer player : players()) {
            if (player.position().distanceTo(new Vec3(x, y, z)) <= 32.0) {
                player.connection.send(packet);
                sent++;
            }
        }
        return sent;
    }

    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Always sent as a direct holder; the game sends a registered sound as a registry
        // reference.
        ClientboundSoundPacket packet = new ClientboundSoundPacket(Holder.direct(sound), source, x, y, z, volume, pitch, random.nextLong());
        double range = volume > 1.0F ? 16.0 * volume : 16.0;
        for (ServerPlayer player : players())
            if (player != except && player.position().distanceTo(new Vec3(x, y, z)) <= range) player.connection.send(packet);
    }
}
