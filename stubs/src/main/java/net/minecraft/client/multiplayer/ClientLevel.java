// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

/** The client's copy of the level; it keeps the particles spawned and sounds played in it. */
public class ClientLevel extends Level {
    private final List<SpawnedParticle> particles = new ArrayList<>();
    private final List<SoundEvent> sounds = new ArrayList<>();

    public ClientLevel(RegistryAccess registryAccess, ResourceKey<Biome> biome) {
        super(true, registryAccess, biome);
    }

    @Override
    public MinecraftServer getServer() {
        return null;
    }

    @Override
    public List<AbstractClientPlayer> players() {
        // A new list each call; the game returns its live player list.
        List<AbstractClientPlayer> players = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof AbstractClientPlayer p) players.add(p);
        return players;
    }

    /** One client tick of the level's entities, between EntityTickEvent.Pre and Post. */
    public void tick() {
        gameTime++;
        tickEntities();
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new SpawnedParticle(particle, new Vec3(x, y, z), new Vec3(xSpeed, ySpeed, zSpeed)));
    }

    public void playSeededSound(Player except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {
        // Only the sound is kept; place, volume, pitch and seed are dropped.
        sounds.add(sound.value());
    }

    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    /** The particles spawned in this level, oldest first. */
    public List<SpawnedParticle> getSpawnedParticles() {
        return particles;
    }

    /** The sounds played in this level, oldest first. */
    public List<SoundEvent> getPlayedSounds() {
        return sounds;
    }

    public record SpawnedParticle(ParticleOptions particle, Vec3 position, Vec3 speed) {
    }
}
