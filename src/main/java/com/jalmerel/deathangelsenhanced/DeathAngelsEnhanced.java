/*
 * Makes marked mobs hunt by sound. Server-side handlers turn player movement, sounds, block
 * changes, explosions, projectile hits and falls into alerts, and alertAngelsToLocation records a
 * per-mob target (position, intensity, game time) in investigateTargets and starts pathing there.
 * Each angel's tick then re-paths toward that target, and on arrival or staleness clears soft
 * blocks around it, drops the target and halts. Client-side branches of the same handlers feed a
 * separate static noise meter that the HUD draws as a bar. Most handlers skip noise from sneaking
 * players or silent blocks, and alertAngelsToLocation drops any alert with a sneaking player
 * within two blocks.
 */
package com.jalmerel.deathangelsenhanced;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.PlayLevelSoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("deathangelsenhanced")
public class DeathAngelsEnhanced {
    
    /**
     * One angel's current investigation: the block to walk to, how loud the triggering noise was
     * (50 to 100 from most handlers, or a fall's distance times 20), and the game time it was set,
     * which drives the 20-tick override window and the 300-tick expiry.
     */
    private static class SoundTarget {
        BlockPos pos;
        float intensity;
        long timestamp;
        SoundTarget(BlockPos pos, float intensity, long timestamp) {
            this.pos = pos;
            this.intensity = intensity;
            this.timestamp = timestamp;
        }
    }
    
    // Thread-safe centralized memory
    private final ConcurrentHashMap<UUID, SoundTarget> investigateTargets = new ConcurrentHashMap<>();
    /**
     * Client HUD state: clientNoiseLevel is the smoothed value the bar draws, and targetNoiseLevel
     * is the raw level that events raise and onPlayerTick decays.
     */
    public static float clientNoiseLevel = 0.0f;
    public static float targetNoiseLevel = 0.0f;

    public DeathAngelsEnhanced() {
        // Registers the configurations automatically from DeathAngelsConfig.java
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, DeathAngelsConfig.COMMON_SPEC);
        MinecraftForge.EVENT_BUS.register(this);
    }
    
    /**
     * Classifies a mob by substring match on its lowercased translation key, so any entity type
     * whose key contains one of these fragments counts.
     */
    private boolean isDeathAngel(LivingEntity entity) {
        if (entity == null || entity.getType() == null) return false;
        String id = entity.getType().getDescriptionId().toLowerCase();
        return id.contains("death_angel") || id.contains("angel") || id.contains("queen") || id.contains("baby") || id.contains("bicho");
    }
    
    /**
     * Wood takes precedence: a wood sound type or a wood-like name returns false even if the name
     * also matches a soft-material fragment. Otherwise wool or carpet names, sand or bag names,
     * sand trapdoors and the vanilla sand blocks count as silent.
     */
    private boolean isSilentBlock(Level level, BlockPos pos) {
        if (pos == null) return false;
        BlockState state = level.getBlockState(pos);
        String name = state.getBlock().getDescriptionId().toLowerCase();
        
        if (state.getSoundType() == SoundType.WOOD || name.contains("wood") || name.contains("madeira") || name.contains("plank") || name.contains("log") || name.contains("door") || name.contains("fence")) {
            return false; // Wooden blocks are never silent
        }
        
        boolean isWool = name.contains("wool") || name.contains("carpet") || name.contains("la") || name.contains("tapete");
        boolean isSand = name.contains("sand") || name.contains("areia") || name.contains("bag") || name.contains("saco");
        boolean isSandTrapdoor = (name.contains("trapdoor") || name.contains("alcapao")) && (name.contains("sand") || name.contains("areia") || name.contains("saco"));

        return isWool || isSand || isSandTrapdoor || state.is(Blocks.SAND) || state.is(Blocks.RED_SAND);
    }

    @SubscribeEvent
    public void onAngelSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Overrides base attributes once, when the spawn is finalized; each null check skips an
        // attribute the entity type lacks. Health is refilled after max health is raised, because
        // the mob still holds its old health value.
        if (event.getEntity() instanceof LivingEntity) {
            LivingEntity entity = event.getEntity();
            if (isDeathAngel(entity)) {
                if (entity.getAttribute(Attributes.MOVEMENT_SPEED) != null) entity.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.48D);
                if (entity.getAttribute(Attributes.FOLLOW_RANGE) != null) entity.getAttribute(Attributes.FOLLOW_RANGE).setBaseValue(1024.0D);
                if (entity.getAttribute(Attributes.ATTACK_DAMAGE) != null) entity.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(100.0D);
                if (entity.getAttribute(Attributes.MAX_HEALTH) != null) { entity.getAttribute(Attributes.MAX_HEALTH).setBaseValue(500.0D); entity.setHealth(entity.getMaxHealth()); }
                if (entity.getAttribute(Attributes.KNOCKBACK_RESISTANCE) != null) entity.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1.0D);
            }
        }
    }

    /**
     * Removes the dead angel's entry so the map does not keep a target for a mob that no longer
     * exists.
     */
    @SubscribeEvent public void onAngelDeath(LivingDeathEvent event) {
        if (isDeathAngel(event.getEntity())) investigateTargets.remove(event.getEntity().getUUID());
    }
    
    /**
     * Shared by every server-side noise source. pos is the origin, intensity the loudness, and
     * radius the configured half-width of a cube (the AABB is inflated by radius on every axis,
     * not a sphere). Each angel Mob inside the cube either takes this noise as its new target or
     * keeps its old one.
     */
    private void alertAngelsToLocation(Level level, BlockPos pos, float intensity, double radius) {
        if (level.isClientSide()) return; // Server dictates memory only
        
        // A sneaking player inside a 2-block inflated box around the origin cancels the alert for
        // all angels, no matter who made the noise.
        List<Player> nearbyPlayers = level.getEntitiesOfClass(Player.class, new AABB(pos).inflate(2.0));
        for (Player p : nearbyPlayers) if (p.isShiftKeyDown()) return; // 100% Stealth Hole
        
        AABB searchBox = new AABB(pos).inflate(radius);
        List<LivingEntity> angels = level.getEntitiesOfClass(LivingEntity.class, searchBox, e -> isDeathAngel(e));
        
        long currentTime = level.getGameTime();

        for (LivingEntity angel : angels) {
            if (angel instanceof Mob) {
                Mob mobAngel = (Mob) angel;
                UUID uuid = mobAngel.getUUID();
                
                SoundTarget existingTarget = investigateTargets.get(uuid);
                boolean shouldUpdate = false;

                // The noise replaces the stored target if there is none, if the stored one is more
                // than 20 ticks old, or if this noise is at least as loud. Example: a 100 target
                // set at tick 1000 ignores a 50 at tick 1010 (diff 10) but takes it at tick 1021
                // (diff 21); an equal 100 replaces it at any time.
                if (existingTarget == null) {
                    shouldUpdate = true;
                } else {
                    long timeDiff = currentTime - existingTarget.timestamp;
                    if (timeDiff > 20 || intensity >= existingTarget.intensity) {
                        shouldUpdate = true;
                    }
                }

                if (shouldUpdate) {
                    investigateTargets.put(uuid, new SoundTarget(pos, intensity, currentTime));
                    // Pathing restarts toward the new position, with speed modifier 1.5, only when
                    // the target actually changes.
                    mobAngel.getNavigation().moveTo(pos.getX(), pos.getY(), pos.getZ(), 1.5);
                }
            }
        }
    }
    
    /**
     * Server-side per-tick driver of an investigation; it acts only for angels that have an entry
     * in investigateTargets.
     */
    @SubscribeEvent 
    public void onAngelTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof Mob && isDeathAngel(event.getEntity())) {
            Mob angel = (Mob) event.getEntity();
            Level level = angel.level();
            if (level.isClientSide()) return;
            
            UUID uuid = angel.getUUID();

            if (investigateTargets.containsKey(uuid)) {
                SoundTarget target = investigateTargets.get(uuid);
                BlockPos targetPos = target.pos;

                // Distance is measured between block positions, so 12.0 means about 3.46 blocks:
                // an offset of (3,0,0) gives 9 and arrives, (2,2,2) gives 12 and arrives, and
                // (4,0,0) gives 16 and does not.
                double distSq = angel.blockPosition().distSqr(targetPos);
                // Check if genuinely stuck or noise dissipated for 15 seconds
                boolean isStuckOrOld = angel.getNavigation().isStuck() || (level.getGameTime() - target.timestamp > 300);
                
                // Finishing for any reason (arrival, a stuck path, or a target older than 300
                // ticks) always removes the entry, but only arrival breaks blocks.
                if (distSq <= 12.0 || isStuckOrOld) {
                    boolean brokeSomething = false;

                    if (distSq <= 12.0) {
                        // Scans a 3x3 footprint from feet level up two blocks (27 positions). A
                        // destroy speed of -1 marks unbreakable blocks, so the >= 0 check spares
                        // them and < 10 spares hard ones; destroyBlock with true drops the block's
                        // items.
                        for (int x = -1; x <= 1; x++) {
                            for (int y = 0; y <= 2; y++) {
                                for (int z = -1; z <= 1; z++) {
                                    BlockPos checkPos = angel.blockPosition().offset(x, y, z);
                                    BlockState state = level.getBlockState(checkPos);
                                    
                                    if (!state.isAir() && state.getDestroySpeed(level, checkPos) >= 0 && state.getDestroySpeed(level, checkPos) < 10.0f) {
                                        level.destroyBlock(checkPos, true);
                                        brokeSomething = true;
                                    }
                                }
                            }
                        }
                        // The sound plays once per arrival, not once per broken block, at pitch
                        // 0.5.
                        if (brokeSomething) level.playSound(null, angel.blockPosition(), SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR, SoundSource.HOSTILE, 1.5F, 0.5F);
                    }

                    investigateTargets.remove(uuid);
                    angel.getNavigation().stop();
                    // Zeroing horizontal velocity removes momentum left after the navigation
                    // stops; vertical velocity is kept so gravity still applies.
                    angel.setDeltaMovement(0, angel.getDeltaMovement().y, 0);
                } else if (angel.getTarget() == null && angel.tickCount % 10 == 0) {
                    angel.getNavigation().moveTo(targetPos.getX(), targetPos.getY(), targetPos.getZ(), 1.5);
                }
            }
        }
    }

    @SubscribeEvent 
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handles the END phase only, for every player on both sides. The client branch updates
        // the meter for the local player and returns; the server branch sends an alert on every
        // 5th tick of each player's tickCount.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        Level level = player.level();
        boolean isSneaking = player.isShiftKeyDown();
        // Horizontal speed squared above 0.0001 (0.01 blocks per tick) counts as moving. Jumping
        // means airborne with upward velocity, so falling does not count.
        boolean isMoving = player.getDeltaMovement().horizontalDistanceSqr() > 0.0001;
        boolean isSprinting = player.isSprinting();
        boolean isJumping = !player.onGround() && player.getDeltaMovement().y > 0.0;
        
        BlockPos belowPos = player.blockPosition().below();
        // Both the block underfoot and the block the player occupies are checked, so wool below
        // and carpet inside the player's own block both count.
        boolean onSilent = isSilentBlock(level, belowPos) || isSilentBlock(level, player.blockPosition());
        
        if (level.isClientSide && player == Minecraft.getInstance().player) {
            if (isSneaking || onSilent) {
                targetNoiseLevel = 0.0f;
            } else {
                // Jump outranks sprint, which outranks walk, and max() keeps any louder level
                // already raised by events.
                if (isJumping) targetNoiseLevel = Math.max(targetNoiseLevel, 100.0f);
                else if (isSprinting) targetNoiseLevel = Math.max(targetNoiseLevel, 80.0f);
                else if (isMoving) targetNoiseLevel = Math.max(targetNoiseLevel, 50.0f);
            }
            // The level decays by 0.5 per tick, then the drawn value closes 15% of the gap.
            // Example: with target 100 and client 0, the next tick gives target 99.5 and client
            // 14.925; a full decay from 100 takes 200 ticks.
            targetNoiseLevel = Math.max(0.0f, targetNoiseLevel - 0.5f);
            clientNoiseLevel += (targetNoiseLevel - clientNoiseLevel) * 0.15f;
            return;
        }

        // A grounded, stationary player sends no alert, because intensity and radius both stay 0
        // and the check before the call fails.
        if (!level.isClientSide && player.tickCount % 5 == 0) {
            if (isSneaking || onSilent) {
                return; 
            } else {
                float noiseIntensity = 0;
                double detectionRadius = 0;

                // Reading values straight from the Configuration File
                if (isJumping) {
                    noiseIntensity = 100.0f;
                    detectionRadius = DeathAngelsConfig.COMMON.jumpDetectionRange.get();
                } else if (isSprinting) {
                    noiseIntensity = 80.0f;
                    detectionRadius = DeathAngelsConfig.COMMON.sprintDetectionRange.get();
                } else if (isMoving) {
                    noiseIntensity = 50.0f;
                    detectionRadius = DeathAngelsConfig.COMMON.walkDetectionRange.get();
                }

                if (detectionRadius > 0 && noiseIntensity > 0) {
                    alertAngelsToLocation(level, player.blockPosition(), noiseIntensity, detectionRadius);
                }
            }
        }
    }
    
    @SubscribeEvent 
    public void onAnySound(PlayLevelSoundEvent.AtPosition event) {
        Level level = event.getLevel();
        if (event.getSource() == SoundSource.PLAYERS || event.getSource() == SoundSource.BLOCKS) {
            Vec3 pos = event.getPosition();
            if (pos != null) {
                BlockPos soundPos = BlockPos.containing(pos.x, pos.y, pos.z);
                if (isSilentBlock(level, soundPos) || isSilentBlock(level, soundPos.below())) return;

                if (level.isClientSide) {
                    Player player = Minecraft.getInstance().player;
                    if (player != null && player.position().distanceTo(pos) < 30.0) targetNoiseLevel = Math.max(targetNoiseLevel, 50.0f);
                } else {
                    double radius = DeathAngelsConfig.COMMON.walkDetectionRange.get();
                    alertAngelsToLocation(level, soundPos, 50.0f, radius);
                }
            }
        }
    }

    @SubscribeEvent 
    public void onAnyEntitySound(PlayLevelSoundEvent.AtEntity event) {
        if (event.getEntity() == null) return; 
        Level level = event.getEntity().level();
        if (event.getEntity() instanceof Player && ((Player)event.getEntity()).isShiftKeyDown()) return;

        if (event.getSource() == SoundSource.PLAYERS || event.getSource() == SoundSource.BLOCKS) {
            BlockPos entityPos = event.getEntity().blockPosition();
            if (isSilentBlock(level, entityPos) || isSilentBlock(level, entityPos.below())) return;

            if (level.isClientSide) {
                Player player = Minecraft.getInstance().player;
                if (player != null && player.position().distanceTo(event.getEntity().position()) < 30.0) targetNoiseLevel = Math.max(targetNoiseLevel, 60.0f);
            } else {
                double radius = DeathAngelsConfig.COMMON.walkDetectionRange.get();
                alertAngelsToLocation(level, entityPos, 60.0f, radius);
            }
        }
    }
    
    /**
     * Breaking sets the client meter straight to 100 instead of using max(), while the server
     * alert uses 80 over the block radius. A silent block skips the alert and also zeroes the
     * meter.
     */
    @SubscribeEvent public void onBlockBreak(BlockEvent.BreakEvent event) {
        Level level = (Level) event.getLevel();
        BlockPos pos = event.getPos();
        if (event.getPlayer() != null && event.getPlayer().isShiftKeyDown()) return;
        if (isSilentBlock(level, pos)) { if (level.isClientSide && event.getPlayer() == Minecraft.getInstance().player) targetNoiseLevel = 0.0f; return; }
        
        if (level.isClientSide && event.getPlayer() == Minecraft.getInstance().player) targetNoiseLevel = 100.0f;
        if (!level.isClientSide) {
            double radius = DeathAngelsConfig.COMMON.blockDetectionRange.get();
            alertAngelsToLocation(level, pos, 80.0f, radius);
        }
    }
    
    /**
     * Placing mirrors breaking, but both the client meter and the server alert use 60.
     */
    @SubscribeEvent public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        Level level = (Level) event.getLevel();
        BlockPos pos = event.getPos();
        if (event.getEntity() instanceof Player && ((Player)event.getEntity()).isShiftKeyDown()) return;
        if (isSilentBlock(level, pos)) { if (level.isClientSide && event.getEntity() == Minecraft.getInstance().player) targetNoiseLevel = 0.0f; return; }
        
        if (level.isClientSide && event.getEntity() == Minecraft.getInstance().player) targetNoiseLevel = Math.max(targetNoiseLevel, 60.0f);
        if (!level.isClientSide) {
            double radius = DeathAngelsConfig.COMMON.blockDetectionRange.get();
            alertAngelsToLocation(level, pos, 60.0f, radius);
        }
    }
    
    /**
     * No sneak or silent-block check happens here, though alertAngelsToLocation still cancels if a
     * sneaking player is within two blocks of the blast centre. On the client, the meter jumps to
     * 100 if the local player is within 100 blocks.
     */
    @SubscribeEvent public void onExplosion(ExplosionEvent.Detonate event) {
        Level level = event.getLevel(); Vec3 pos = event.getExplosion().getPosition();
        if (pos != null) {
            if (level.isClientSide) { Player player = Minecraft.getInstance().player; if (player != null && player.position().distanceTo(pos) < 100.0) targetNoiseLevel = 100.0f; }
            else { 
                double radius = DeathAngelsConfig.COMMON.explosionDetectionRange.get();
                alertAngelsToLocation(level, BlockPos.containing(pos.x, pos.y, pos.z), 100.0f, radius); 
            }
        }
    }

    /**
     * Server only. The alert is placed at the projectile's own block position, not the hit
     * location, with intensity 70 over the block radius; MISS results are ignored.
     */
    @SubscribeEvent public void onProjectileImpact(ProjectileImpactEvent event) {
        Level level = event.getEntity().level(); if (level.isClientSide) return;
        HitResult hit = event.getRayTraceResult();
        if (hit.getType() == HitResult.Type.BLOCK || hit.getType() == HitResult.Type.ENTITY) {
            double radius = DeathAngelsConfig.COMMON.blockDetectionRange.get();
            alertAngelsToLocation(level, event.getEntity().blockPosition(), 70.0f, radius);
        }
    }

    @SubscribeEvent public void onLivingFall(LivingFallEvent event) {
        Level level = event.getEntity().level(); BlockPos pos = event.getEntity().blockPosition(); 
        if (event.getEntity() instanceof Player && ((Player)event.getEntity()).isShiftKeyDown()) return;
        if (isSilentBlock(level, pos) || isSilentBlock(level, pos.below())) return;

        // Falls over 2 blocks make noise equal to distance times 20, so a 4-block fall gives 80.
        // The client meter caps at 100, but the server intensity is uncapped: a 10-block fall
        // sends 200, which is louder than any fixed-intensity target. The radius is the sprint
        // range.
        if (event.getDistance() > 2.0f) {
            float fallNoise = event.getDistance() * 20.0f;
            if (level.isClientSide && event.getEntity() == Minecraft.getInstance().player) targetNoiseLevel = Math.max(targetNoiseLevel, Math.min(fallNoise, 100.0f));
            else if (!level.isClientSide) {
                double radius = DeathAngelsConfig.COMMON.sprintDetectionRange.get();
                alertAngelsToLocation(level, pos, fallNoise, radius);
            }
        }
    }

    /**
     * Draws after the hotbar overlay: a 100x6 bar centred horizontally, 65 pixels above the
     * bottom, on a translucent black background. Its filled width is clientNoiseLevel clamped to 0
     * to 100, coloured green up to 30, yellow above 30 and red above 70.
     */
    @SubscribeEvent public void onRenderHUD(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() == VanillaGuiOverlay.HOTBAR.type()) {
            Minecraft mc = Minecraft.getInstance(); Player player = mc.player; if (player == null) return;
            int screenWidth = mc.getWindow().getGuiScaledWidth(); int screenHeight = mc.getWindow().getGuiScaledHeight();
            int x = screenWidth / 2 - 50; int y = screenHeight - 65; 
            GuiGraphics guiGraphics = event.getGuiGraphics();
            
            guiGraphics.fill(x, y, x + 100, y + 6, 0x90000000);
            int color = 0xFF00FF00; 
            if (clientNoiseLevel > 70.0f) color = 0xFFFF0000; else if (clientNoiseLevel > 30.0f) color = 0xFFFFFF00;
            int barWidth = (int) Math.max(0, Math.min(clientNoiseLevel, 100));
            guiGraphics.fill(x, y, x + barWidth, y + 6, color);
            
            // The warning text shows above 70. The silent text shows only when the meter is below
            // 1 and the player is sneaking or standing on a silent block; here only the block
            // below is checked, not the player's own block.
            if (clientNoiseLevel > 70.0f) guiGraphics.drawString(mc.font, "BARULHO ALTO!", x + 10, y - 12, 0xFFFF0000, true);
            else if (clientNoiseLevel < 1.0f && (player.isShiftKeyDown() || isSilentBlock(player.level(), player.blockPosition().below()))) guiGraphics.drawString(mc.font, "100% SILENCIOSO", x + 5, y - 12, 0xFF00FF00, true);
        }
    }
}
