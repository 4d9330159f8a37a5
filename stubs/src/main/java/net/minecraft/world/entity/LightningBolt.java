// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;

/** A lightning bolt: on its first tick it strikes the entities around it, then it goes. */
public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (level() instanceof ServerLevel serverLevel) {
            AABB area = new AABB(getX() - 3, getY() - 3, getZ() - 3, getX() + 3, getY() + 9, getZ() + 3);
            for (Entity entity : serverLevel.getEntities(this, area, Entity::isAlive)) {
                if (!NeoForge.EVENT_BUS.post(new EntityStruckByLightningEvent(entity, this)).isCanceled())
                    entity.thunderHit(serverLevel, this);
            }
        }
        // Gone after one tick; Minecraft's bolt stays several ticks.
        discard();
    }
}
