// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.neoforged.bus.api.ICancellableEvent;

/** Fired when a lightning bolt is about to strike an entity; cancel to spare it. */
public class EntityStruckByLightningEvent extends EntityEvent implements ICancellableEvent {
    /**
     * No getLightning, unlike NeoForge.
     */
    private final LightningBolt lightning;

    public EntityStruckByLightningEvent(Entity entity, LightningBolt lightning) {
        super(entity);
        this.lightning = lightning;
    }
}
