// Stand-in for the game.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String descriptionId;
    private final SoundType soundType;
    private final float destroyTime;
    /**
     * One state per block, with no properties, unlike the game, where a block can have many
     * states.
     */
    private final BlockState defaultState = new BlockState(this);

    public Block(String descriptionId, SoundType soundType, float destroyTime) {
        this.descriptionId = descriptionId;
        this.soundType = soundType;
        this.destroyTime = destroyTime;
    }

    public String getDescriptionId() { return descriptionId; }
    public SoundType getSoundType() { return soundType; }
    public float defaultDestroyTime() { return destroyTime; }
    public BlockState defaultBlockState() { return defaultState; }
}
