// Stand-in for the game: records where it was sent; it finds no path.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private Vec3 lastTarget;
    private double lastSpeed;
    private boolean done = true;
    private boolean stuck;

    /**
     * Accepts every target and returns true; the game's moveTo returns false when no path is
     * found.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        lastTarget = new Vec3(x, y, z);
        lastSpeed = speed;
        done = false;
        return true;
    }

    public void stop() { done = true; }
    public boolean isDone() { return done; }
    public boolean isStuck() { return stuck; }
    public void setStuck(boolean stuck) { this.stuck = stuck; }
    public Vec3 getLastTarget() { return lastTarget; }
    public double getLastSpeed() { return lastSpeed; }
}
