// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** A thrown splash potion. */
public class ThrownPotion extends Projectile {
    private ItemStack item = new ItemStack(Items.SPLASH_POTION);

    /**
     * Unlike Minecraft, a hit only discards it and applies no potion effects.
     */
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
        super(type, level);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }
}
