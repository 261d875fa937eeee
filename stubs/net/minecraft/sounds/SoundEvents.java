// Stand-in for the game.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent ZOMBIE_BREAK_WOODEN_DOOR = new SoundEvent("entity.zombie.break_wooden_door");
}
