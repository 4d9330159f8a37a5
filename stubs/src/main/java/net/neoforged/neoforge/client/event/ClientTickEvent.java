// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Fired at the start (Pre) and end (Post) of each client tick. */
public abstract class ClientTickEvent extends Event {
    protected ClientTickEvent() {
    }

    public static class Pre extends ClientTickEvent {
        public Pre() {
        }
    }

    public static class Post extends ClientTickEvent {
        public Post() {
        }
    }
}
