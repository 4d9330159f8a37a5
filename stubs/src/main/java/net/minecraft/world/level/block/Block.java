// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

/** A kind of block; each has one state here. */
public class Block {
    private final String name;
    private final boolean solid;
    private final boolean liquid;
    private final BlockState defaultState;

    /**
     * Solid and liquid are fixed per block here; in the game they come from each state.
     */
    public Block(String name, boolean solid, boolean liquid) {
        this.name = name;
        this.solid = solid;
        this.liquid = liquid;
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isLiquid() {
        return liquid;
    }

    public String getDescriptionId() {
        return "block.minecraft." + name;
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + name + "}";
    }
}
