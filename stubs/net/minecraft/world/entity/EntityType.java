// Stand-in for the game.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.world.entity.ai.attributes.Attribute;

public class EntityType {
    private final String descriptionId;
    private final List<Attribute> attributes;

    public EntityType(String descriptionId, Attribute... attributes) {
        this.descriptionId = descriptionId;
        this.attributes = List.of(attributes);
    }

    public String getDescriptionId() { return descriptionId; }
    /**
     * Attributes live on the type here; the game keeps them outside EntityType.
     */
    public boolean hasAttribute(Attribute attribute) { return attributes.contains(attribute); }
}
