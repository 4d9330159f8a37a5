// Stand-in for NeoForge, written from this project's callers.
package net.neoforged.neoforge.event.entity.player;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.Nullable;

/** Fired when a stack's tooltip is built; listeners may change the lines. */
public class ItemTooltipEvent extends PlayerEvent {
    /**
     * Unlike NeoForge, which offers getFlags, this stub keeps the flags with no getter.
     */
    private final TooltipFlag flags;
    private final ItemStack itemStack;
    private final List<Component> toolTip;
    private final Item.TooltipContext context;

    public ItemTooltipEvent(ItemStack itemStack, @Nullable Player player, List<Component> list, TooltipFlag flags, Item.TooltipContext context) {
        super(player);
        this.itemStack = itemStack;
        this.toolTip = list;
        this.flags = flags;
        this.context = context;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public List<Component> getToolTip() {
        return toolTip;
    }

    public Item.TooltipContext getContext() {
        return context;
    }

    /** The player whose view the tooltip is for; null when there is none. */
    @Override
    @Nullable
    public Player getEntity() {
        return super.getEntity();
    }
}
