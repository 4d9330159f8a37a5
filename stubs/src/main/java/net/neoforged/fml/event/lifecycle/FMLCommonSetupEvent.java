// Stand-in for NeoForge FML, written from this project's callers.
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired on each mod bus once the registries are filled, before the game starts. */
public class FMLCommonSetupEvent extends Event implements IModBusEvent {
    public CompletableFuture<Void> enqueueWork(Runnable work) {
        // Runs the work at once on the caller; the game queues it for the main thread after the
        // event.
        work.run();
        return CompletableFuture.completedFuture(null);
    }
}
