// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;

public class MobSpawnEvent {
    private final Mob mob;

    MobSpawnEvent(Mob mob) { this.mob = mob; }
    public Mob getEntity() { return mob; }

    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * Carries only the mob, not Forge's spawn details.
         */
        public FinalizeSpawn(Mob mob) { super(mob); }
    }
}
