// Stand-in for Forge.
package net.minecraftforge.event;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only the level and the source; Forge's event also carries the sound, volume and pitch,
 * which handlers can change or cancel.
 */
public class PlayLevelSoundEvent {
    private final Level level;
    private final SoundSource source;

    PlayLevelSoundEvent(Level level, SoundSource source) {
        this.level = level;
        this.source = source;
    }

    public Level getLevel() { return level; }
    public SoundSource getSource() { return source; }

    public static class AtPosition extends PlayLevelSoundEvent {
        private final Vec3 position;

        public AtPosition(Level level, Vec3 position, SoundSource source) {
            super(level, source);
            this.position = position;
        }

        public Vec3 getPosition() { return position; }
    }

    public static class AtEntity extends PlayLevelSoundEvent {
        private final Entity entity;

        public AtEntity(Entity entity, SoundSource source) {
            super(entity.level(), source);
            this.entity = entity;
        }

        public Entity getEntity() { return entity; }
    }
}
