// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game bus: game events, posted by the game and by the host. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
