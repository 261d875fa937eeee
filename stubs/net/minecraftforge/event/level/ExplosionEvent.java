// Stand-in for Forge.
package net.minecraftforge.event.level;

import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

public class ExplosionEvent {
    private final Level level;
    private final Explosion explosion;

    ExplosionEvent(Level level, Explosion explosion) {
        this.level = level;
        this.explosion = explosion;
    }

    public Level getLevel() { return level; }
    public Explosion getExplosion() { return explosion; }

    public static class Detonate extends ExplosionEvent {
        /**
         * Omits Forge's lists of affected blocks and entities.
         */
        public Detonate(Level level, Explosion explosion) { super(level, explosion); }
    }
}
