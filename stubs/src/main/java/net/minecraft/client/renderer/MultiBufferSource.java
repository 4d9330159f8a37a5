// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.renderer;

/** Where vertices are buffered for drawing; nothing is buffered. */
public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        /** Draws what was buffered. */
        public void endBatch() {
        }
    }
}
