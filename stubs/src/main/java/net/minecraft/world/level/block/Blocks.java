// Stand-in for Minecraft, written from this project's callers.
package net.minecraft.world.level.block;

/** The game's blocks used by this project and its host. */
public class Blocks {
    /**
     * Only these blocks exist here, each with fixed solid and liquid flags; the game registers
     * many more.
     */
    public static final Block AIR = new Block("air", false, false);
    public static final Block STONE = new Block("stone", true, false);
    public static final Block DIRT = new Block("dirt", true, false);
    public static final Block GRASS_BLOCK = new Block("grass_block", true, false);
    public static final Block SAND = new Block("sand", true, false);
    public static final Block GRAVEL = new Block("gravel", true, false);
    public static final Block ICE = new Block("ice", true, false);
    public static final Block MAGMA_BLOCK = new Block("magma_block", true, false);
    public static final Block POWDER_SNOW = new Block("powder_snow", false, false);
    public static final Block FIRE = new Block("fire", false, false);
    public static final Block WATER = new Block("water", false, true);
    public static final Block LAVA = new Block("lava", false, true);
}
