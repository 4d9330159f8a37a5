// Stand-in for NeoForge FML, written from this project's callers.
package net.neoforged.fml.event;

/** Marks the events that go on a mod's own bus, not on the game bus. */
public interface IModBusEvent {
}
