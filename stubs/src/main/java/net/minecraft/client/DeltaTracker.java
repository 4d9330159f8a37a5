// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client;

/** Time of a frame: ticks since the last frame (game and real time) and the tick fraction drawn. */
public interface DeltaTracker {
    /** One full tick per frame, drawn at the end of the tick (partial tick 1). */
    DeltaTracker ONE = new Fixed(1.0F, 1.0F, 1.0F);

    float getGameTimeDeltaTicks();

    float getGameTimeDeltaPartialTick(boolean runsNormally);

    float getRealtimeDeltaTicks();

    record Fixed(float gameTimeDeltaTicks, float realtimeDeltaTicks, float partialTick) implements DeltaTracker {
        @Override
        public float getGameTimeDeltaTicks() {
            return gameTimeDeltaTicks;
        }

        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) {
            // Ignores runsNormally, which in the game picks the paused partial tick.
            return partialTick;
        }

        @Override
        public float getRealtimeDeltaTicks() {
            return realtimeDeltaTicks;
        }
    }
}
