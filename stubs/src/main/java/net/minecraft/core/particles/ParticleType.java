// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.core.particles;

/** A kind of particle; its options say how one is drawn. */
public abstract class ParticleType<T extends ParticleOptions> {
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }
}
