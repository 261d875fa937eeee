// Stand-in for Forge.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingDeathEvent extends LivingEvent {
    /**
     * No damage source, unlike Forge.
     */
    public LivingDeathEvent(LivingEntity entity) { super(entity); }
}
