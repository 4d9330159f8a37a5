// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

/** A thrown or shot entity; hitting something posts ProjectileImpactEvent first. */
public abstract class Projectile extends Entity {
    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** The projectile reaches what the ray hit. */
    public void hitTargetOrDeflectSelf(HitResult result) {
        if (NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, result)).isCanceled()) return;
        onHit(result);
    }

    protected void onHit(HitResult result) {
        // Minecraft's onHit does not discard the projectile; this stub does.
        discard();
    }
}
