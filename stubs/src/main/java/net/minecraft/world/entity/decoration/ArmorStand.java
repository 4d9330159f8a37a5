// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** The armour stand the codex screens pose items on. */
public class ArmorStand extends LivingEntity {
    private boolean showArms;
    private boolean noBasePlate;
    private boolean marker;

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
    }

    public ArmorStand(Level level, double x, double y, double z) {
        this(EntityType.ARMOR_STAND, level);
        setPos(x, y, z);
    }

    public void setShowArms(boolean showArms) {
        this.showArms = showArms;
    }

    public void setNoBasePlate(boolean noBasePlate) {
        this.noBasePlate = noBasePlate;
    }

    public void setMarker(boolean marker) {
        // Only stored here; in the game a marker stand also has a zero-size hitbox.
        this.marker = marker;
    }
}
