// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

/** Fired on the game bus when the game is about to shut down. */
public class GameShuttingDownEvent extends Event {
}
