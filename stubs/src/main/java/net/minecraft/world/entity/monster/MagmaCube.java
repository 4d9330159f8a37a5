// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft, where MagmaCube extends Slime, this extends Mob directly.
 */
public class MagmaCube extends Mob implements Enemy {
    public MagmaCube(EntityType<? extends MagmaCube> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean fireImmune() {
        return true;
    }
}
