// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.level.biome;

/** A biome; its climate decides its weather. */
public class Biome {
    private final float temperature;

    public Biome(float temperature) {
        this.temperature = temperature;
    }

    /**
     * Takes no position, unlike the game, whose temperature also falls with height.
     */
    public boolean coldEnoughToSnow() {
        return temperature < 0.15F;
    }
}
