// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
