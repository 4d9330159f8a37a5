// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

/** Where vertices are buffered for drawing; only text is kept, as plain strings. */
public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        private final List<String> batch = new ArrayList<>();
        private List<String> lastDrawn = List.of();

        /** Text a font put into the buffer. */
        public void addText(String text) {
            batch.add(text);
        }

        /** Draws what was buffered. */
        public void endBatch() {
            lastDrawn = List.copyOf(batch);
            batch.clear();
        }

        /** The text the last {@link #endBatch} drew. */
        public List<String> getLastDrawnText() {
            return lastDrawn;
        }
    }
}
