// Stand-in for the game.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    /**
     * Starts at 0, and setHealth skips the clamp to 0 through max; the game starts at max health
     * and clamps.
     */
    private float health;

    public LivingEntity(EntityType type, Level level) { super(type, level); }

    public AttributeInstance getAttribute(Attribute attribute) {
        if (!getType().hasAttribute(attribute)) return null;
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance());
    }

    public float getMaxHealth() { return (float) getAttribute(Attributes.MAX_HEALTH).getBaseValue(); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = health; }
}
