// Stand-in for Forge.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

public class ProjectileImpactEvent {
    private final Entity projectile;
    private final HitResult hit;

    /**
     * Accepts any entity, where Forge requires a projectile.
     */
    public ProjectileImpactEvent(Entity projectile, HitResult hit) {
        this.projectile = projectile;
        this.hit = hit;
    }

    public Entity getEntity() { return projectile; }
    public HitResult getRayTraceResult() { return hit; }
}
