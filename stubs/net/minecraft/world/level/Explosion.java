// Stand-in for the game.
package net.minecraft.world.level;

import net.minecraft.world.phys.Vec3;

/**
 * Holds only the explosion's centre.
 */
public class Explosion {
    private final Vec3 position;

    public Explosion(Vec3 position) { this.position = position; }
    public Vec3 getPosition() { return position; }
}
