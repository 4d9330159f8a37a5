// Stand-in for NeoForge FML, written from this project's callers.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired on each mod bus last, when loading is complete. */
public class FMLLoadCompleteEvent extends Event implements IModBusEvent {
}
