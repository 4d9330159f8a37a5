// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Blaze extends Monster {
    public Blaze(EntityType<? extends Blaze> type, Level level) {
        super(type, level);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(6.0);
    }

    @Override
    public boolean fireImmune() {
        return true;
    }
}
