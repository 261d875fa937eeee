// Stand-in for the game.
package net.minecraft.world.level.block;

/**
 * Holds only eight of the game's blocks; -1 marks bedrock as unbreakable, as in the game.
 */
public class Blocks {
    public static final Block AIR = new Block("block.minecraft.air", SoundType.STONE, 0);
    public static final Block STONE = new Block("block.minecraft.stone", SoundType.STONE, 1.5f);
    public static final Block OBSIDIAN = new Block("block.minecraft.obsidian", SoundType.STONE, 50);
    public static final Block BEDROCK = new Block("block.minecraft.bedrock", SoundType.STONE, -1);
    public static final Block SAND = new Block("block.minecraft.sand", SoundType.SAND, 0.5f);
    public static final Block RED_SAND = new Block("block.minecraft.red_sand", SoundType.SAND, 0.5f);
    public static final Block WHITE_WOOL = new Block("block.minecraft.white_wool", SoundType.WOOL, 0.8f);
    public static final Block OAK_PLANKS = new Block("block.minecraft.oak_planks", SoundType.WOOD, 2);
}
