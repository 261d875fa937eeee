/*
 * These tests check the mod by posting Forge events on MinecraftForge.EVENT_BUS to the handlers
 * that the static block registers, using small in-memory levels. Mobs and players stand on the x
 * axis, placed at the centre of a block column, and a test reads where an angel was sent from its
 * navigation's last target. The noise meter fields, the common config and
 * Minecraft.getInstance().player are static and outlive a single test. resetMeter zeroes the meter
 * before each test, and a test that changes a range restores it afterwards. Helpers wrap sounds,
 * explosions and ticks into events centred on block x + 0.5.
 */
package com.jalmerel.deathangelsenhanced;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.level.*;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

class DeathAngelsEnhancedTest {
    static {
        // Runs once, when the class loads, so the handlers are on the bus before the first test.
        new DeathAngelsEnhanced();
    }

    static final Attribute[] ALL = {Attributes.MOVEMENT_SPEED, Attributes.FOLLOW_RANGE, Attributes.ATTACK_DAMAGE,
            Attributes.MAX_HEALTH, Attributes.KNOCKBACK_RESISTANCE};
    Level server = new Level(false);
    Level client = new Level(true);

    @BeforeEach
    void resetMeter() {
        // Both meter fields are static and would otherwise carry one test's noise into the next.
        DeathAngelsEnhanced.targetNoiseLevel = 0;
        DeathAngelsEnhanced.clientNoiseLevel = 0;
    }

    static void post(Object event) { MinecraftForge.EVENT_BUS.post(event); }

    /**
     * Centres the entity in column x at y 1, so blockPosition floors to (x, 1, 0), the same as
     * at(x). Adding the entity to its level is what lets level searches find it.
     */
    static <T extends Entity> T place(T entity, int x) {
        entity.setPos(x + 0.5, 1, 0.5);
        entity.level().addFreshEntity(entity);
        return entity;
    }

    static Mob mob(Level level, String id, int x) { return place(new Mob(new EntityType(id, ALL), level), x); }

    Mob angel(int x) { return mob(server, "entity.test.death_angel", x); }

    static Player player(Level level, int x) { return place(new Player(level), x); }

    static void tick(LivingEntity entity, int tickCount) {
        entity.tickCount = tickCount;
        post(entity instanceof Player p ? new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p) : new LivingEvent.LivingTickEvent(entity));
    }

    /**
     * Null until something calls moveTo; otherwise the target is floored, so (0.5, 1, 0.5) reads
     * as at(0).
     */
    static BlockPos sent(Mob mob) {
        Vec3 v = mob.getNavigation().getLastTarget();
        return v == null ? null : BlockPos.containing(v.x, v.y, v.z);
    }

    static BlockPos at(int x) { return new BlockPos(x, 1, 0); }

    static final BlockPos AWAY = new BlockPos(99, 1, 99);

    /**
     * Overwrites the last target so a later check shows whether the mod sent the mob again: AWAY
     * means it did not.
     */
    static void sendAway(Mob mob) { mob.getNavigation().moveTo(99, 1, 99, 1); }

    static Object sound(Level level, int x) {
        return new PlayLevelSoundEvent.AtPosition(level, new Vec3(x + 0.5, 1, 0.5), SoundSource.BLOCKS);
    }

    static Object explosion(Level level, int x) { return new ExplosionEvent.Detonate(level, new Explosion(new Vec3(x + 0.5, 1, 0.5))); }

    static void setRange(String name, double value) {
        ModLoadingContext.get().getConfig(ModConfig.Type.COMMON).set("Detection Ranges (Distancias de Deteccao)." + name, value);
    }

    static float meter() { return DeathAngelsEnhanced.targetNoiseLevel; }

    static float meterAfter(Object event) {
        post(event);
        return meter();
    }

    @Test
    void loadRegistersTheCommonConfigAndTheHandlers() {
        assertSame(DeathAngelsConfig.COMMON_SPEC, ModLoadingContext.get().getConfig(ModConfig.Type.COMMON));
        Mob angel = angel(0);
        post(sound(server, 5));
        assertEquals(at(5), sent(angel));
    }

    @Test
    void rangesHaveDefaultsStayWithinOneTo2000AndAreReadAtEachAlert() {
        var c = DeathAngelsConfig.COMMON;
        assertEquals(List.of(512.0, 384.0, 256.0, 512.0, 384.0), List.of(c.jumpDetectionRange.get(),
                c.sprintDetectionRange.get(), c.walkDetectionRange.get(), c.explosionDetectionRange.get(), c.blockDetectionRange.get()));
        Mob angel = angel(100);
        // Values outside 1 to 2000 are clamped. 0 becomes 1, so an angel 100 blocks away hears
        // nothing, and 5000 becomes 2000, so it hears. The last line restores 256 because the
        // config outlives the test.
        setRange("walkDetectionRange", 0);
        post(sound(server, 0));
        assertNull(sent(angel));
        assertEquals(1, c.walkDetectionRange.get());
        setRange("walkDetectionRange", 5000);
        post(sound(server, 0));
        assertEquals(at(0), sent(angel));
        assertEquals(2000, c.walkDetectionRange.get());
        setRange("walkDetectionRange", 256);
    }

    @Test
    void spawnBuffsAngelsOnlyWhereTheirTypeHasTheAttribute() {
        Mob angel = angel(0), zombie = mob(server, "entity.minecraft.zombie", 0);
        // Queen's type has only movement speed, so only that is raised and its other attributes
        // stay null.
        Mob queen = new Mob(new EntityType("entity.test.Queen", Attributes.MOVEMENT_SPEED), server);
        for (Mob mob : List.of(angel, zombie, queen)) post(new MobSpawnEvent.FinalizeSpawn(mob));
        double[] expected = {0.48, 1024, 100, 500, 1};
        for (int i = 0; i < ALL.length; i++) assertEquals(expected[i], angel.getAttribute(ALL[i]).getBaseValue());
        assertEquals(500, angel.getHealth());
        assertEquals(0.48, queen.getAttribute(Attributes.MOVEMENT_SPEED).getBaseValue());
        // The zombie keeps the starting 0, so a non-angel is not buffed.
        assertEquals(0, zombie.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
    }

    @Test
    void movementAlertsOnEveryFifthTickWithinItsOwnRange() {
        // The angel at 300 is past the 256 walk range but within the 384 sprint range; the one at
        // 450 is past sprint range but within the 512 jump range.
        Mob sprintRange = angel(300), jumpRange = angel(450);
        Player player = player(server, 0);
        tick(player, 5);
        player.setDeltaMovement(0.2, 0, 0);
        tick(player, 5);
        assertNull(sent(sprintRange), "still, then walking, heard within 256 only");
        player.setSprinting(true);
        tick(player, 6);
        player.setShiftKeyDown(true);
        tick(player, 10);
        assertNull(sent(sprintRange), "not a 5th tick, then sneaking");
        player.setShiftKeyDown(false);
        tick(player, 10);
        assertEquals(at(0), sent(sprintRange));
        assertNull(sent(jumpRange));
        player.setOnGround(false);
        player.setDeltaMovement(0, 0.42, 0);
        tick(player, 15);
        assertEquals(at(0), sent(jumpRange));
    }

    static boolean walkingOnAlerts(Block floor) {
        // The level's only block is the one under the player, so the floor type alone decides; the
        // angel 10 blocks away is well within walk range.
        Level level = new Level(false);
        level.setBlock(new BlockPos(0, 0, 0), floor.defaultBlockState());
        Mob angel = mob(level, "entity.test.angel", 10);
        Player player = player(level, 0);
        player.setDeltaMovement(0.2, 0, 0);
        tick(player, 5);
        return sent(angel) != null;
    }

    @Test
    void silentBlocksMuteStepsButWoodNeverIs() {
        assertTrue(walkingOnAlerts(Blocks.STONE));
        for (Block quiet : List.of(Blocks.WHITE_WOOL, Blocks.SAND)) assertFalse(walkingOnAlerts(quiet));
        assertTrue(walkingOnAlerts(Blocks.OAK_PLANKS), "wood-named, though 'planks' holds 'la'");
        // A wool-named block with wood sound still alerts, so the wood sound outweighs the name.
        assertTrue(walkingOnAlerts(new Block("block.test.wool_crate", SoundType.WOOD, 1)), "wood-sounding");
    }

    @Test
    void worldNoisesAlertAngels() {
        Mob angel = angel(200);
        Player player = player(server, 2);
        Entity arrow = place(new Entity(new EntityType("entity.minecraft.arrow"), server), 6);
        // An ambient sound leaves the angel on the player's at(2), and a missed projectile leaves
        // it on the explosion's at(5). An entity hit sends it to the arrow's own block, at(6).
        Object[][] cases = {
            {sound(server, 1), at(1)},
            {new PlayLevelSoundEvent.AtEntity(player, SoundSource.PLAYERS), at(2)},
            {new PlayLevelSoundEvent.AtPosition(server, new Vec3(9, 1, 0), SoundSource.AMBIENT), at(2)},
            {new BlockEvent.BreakEvent(server, at(3), player), at(3)},
            {new BlockEvent.EntityPlaceEvent(server, at(4), player), at(4)},
            {explosion(server, 5), at(5)},
            {new ProjectileImpactEvent(arrow, new HitResult(HitResult.Type.MISS)), at(5)},
            {new ProjectileImpactEvent(arrow, new HitResult(HitResult.Type.ENTITY)), at(6)},
            {new LivingFallEvent(player, 3), at(2)},
        };
        for (Object[] c : cases) {
            // Steps 21 ticks for each case: a louder earlier noise still holds the target 15 ticks
            // later but not 21, so no case is masked by the one before.
            server.setGameTime(server.getGameTime() + 21);
            post(c[0]);
            assertEquals(c[1], sent(angel), c[0].getClass().getSimpleName());
        }
    }

    @Test
    void alertSendsAngelMobsInRange() {
        // Near at 100 is within the 256 walk range this sound uses, far at 300 is not, and a
        // zombie 10 blocks away is not an angel.
        Mob near = angel(100), far = angel(300), zombie = mob(server, "entity.minecraft.zombie", 10);
        post(sound(server, 0));
        assertEquals(1.5, near.getNavigation().getLastSpeed());
        assertEquals(at(0), sent(near));
        assertNull(sent(far));
        assertNull(sent(zombie));
    }

    @Test
    void aLouderRecentTargetHoldsAndASneakerNearTheNoiseCancelsIt() {
        Mob a = angel(50), b = angel(-50);
        server.setGameTime(1000);
        post(explosion(server, 0));
        server.setGameTime(1015);
        // Fifteen ticks after the explosion, the weaker sound at 10 is ignored; at 21 ticks it
        // replaces the explosion.
        post(sound(server, 10));
        assertEquals(at(0), sent(a));
        server.setGameTime(1021);
        post(sound(server, 10));
        assertEquals(at(10), sent(a));
        // A sneaking player one block from the next sound at 20 makes that sound send nobody, and
        // b, 60 blocks from it, also stays on at(10).
        player(server, 21).setShiftKeyDown(true);
        server.setGameTime(1100);
        post(sound(server, 20));
        assertEquals(List.of(at(10), at(10)), List.of(sent(a), sent(b)));
    }

    @Test
    void angelInvestigatesBreaksWeakBlocksOnArrivalAndForgets() {
        Mob angel = angel(20), dead = angel(-20);
        post(sound(server, 0));
        post(new LivingDeathEvent(dead));
        for (Mob mob : List.of(angel, dead)) {
            sendAway(mob);
            tick(mob, 10);
        }
        assertEquals(at(0), sent(angel), "sent again every 10 ticks");
        assertEquals(AWAY, sent(dead), "a dead angel's target is forgotten");

        // Stone under the angel's spot, beside it at x 1, and at (0, 3, 1); on arrival the two
        // around it are broken and the floor stays.
        for (BlockPos pos : List.of(new BlockPos(0, 0, 0), at(1), new BlockPos(0, 3, 1)))
            server.setBlock(pos, Blocks.STONE.defaultBlockState());
        angel.setPos(0.5, 1, 0.5);
        angel.setDeltaMovement(0.3, -0.1, 0.3);
        tick(angel, 11);
        assertEquals(List.of(true, true, false, true), List.of(server.getBlockState(at(1)).isAir(),
                server.getBlockState(new BlockPos(0, 3, 1)).isAir(), server.getBlockState(new BlockPos(0, 0, 0)).isAir(), angel.getNavigation().isDone()));
        assertEquals(SoundEvents.ZOMBIE_BREAK_WOODEN_DOOR, server.getPlayedSounds().get(0).sound());
        assertEquals("(0.0, -0.1, 0.0)", angel.getDeltaMovement().toString());
        sendAway(angel);
        tick(angel, 20);
        assertEquals(AWAY, sent(angel), "target forgotten");
    }

    @Test
    void arrivalBreaksOnlyWeakBlocksAndGivingUpBreaksNothing() {
        Mob arrived = angel(0), stuck = angel(10), late = angel(-10), fighting = angel(30);
        // Obsidian's hardness of 50 and bedrock's -1 both resist, while stone at 1.5 broke in the
        // test above; both sit beside arrived, at x 1 and x -1.
        server.setBlock(at(1), Blocks.OBSIDIAN.defaultBlockState());
        server.setBlock(at(-1), Blocks.BEDROCK.defaultBlockState());
        server.setBlock(at(11), Blocks.STONE.defaultBlockState());
        server.setGameTime(1000);
        post(sound(server, 0));
        fighting.setTarget(player(server, 40));
        sendAway(fighting);
        // Stuck navigation makes the angel give up, and giving up breaks nothing, not even the
        // stone beside it at x 11.
        stuck.getNavigation().setStuck(true);
        for (Mob mob : List.of(arrived, stuck, fighting)) tick(mob, 10);
        // 301 ticks after the alert is long enough for late to give up without reaching its
        // target.
        server.setGameTime(1301);
        tick(late, 10);
        for (int x : new int[] {1, -1, 11}) assertFalse(server.getBlockState(at(x)).isAir());
        assertEquals(List.of(), server.getPlayedSounds());
        for (Mob mob : List.of(arrived, stuck, late)) assertTrue(mob.getNavigation().isDone());
        assertEquals(AWAY, sent(fighting), "no new path while it has an attack target");
    }

    @Test
    void clientMeterFollowsTheLocalPlayerAndNoiseNearIt() {
        // The meter follows only Minecraft.getInstance().player and updates on every client tick,
        // not just every fifth.
        Player local = Minecraft.getInstance().player = player(client, 0);
        local.setDeltaMovement(0.2, 0, 0);
        local.setSprinting(true);
        tick(local, 1);
        assertEquals(79.5f, meter());
        local.setShiftKeyDown(true);
        tick(local, 2);
        // Sneaking drops the target to 0, and a sound 40 blocks from the local player is past the
        // 30-block limit, so the meter stays at 0.
        assertEquals(0, meterAfter(sound(client, 40)), "sneaking, then a sound beyond 30 blocks");
        assertEquals(50, meterAfter(sound(client, 20)));
        Player other = player(client, 10);
        other.setShiftKeyDown(true);
        assertEquals(50, meterAfter(new PlayLevelSoundEvent.AtEntity(other, SoundSource.PLAYERS)), "a sneaking player's own sound");
        other.setShiftKeyDown(false);
        assertEquals(60, meterAfter(new PlayLevelSoundEvent.AtEntity(other, SoundSource.PLAYERS)));
        local.setShiftKeyDown(false);
        assertEquals(100, meterAfter(new BlockEvent.BreakEvent(client, at(1), local)));
        DeathAngelsEnhanced.targetNoiseLevel = 0;
        assertEquals(60, meterAfter(new BlockEvent.EntityPlaceEvent(client, at(1), local)));
        // An explosion 90 blocks away still reaches 100, past the 30-block limit that applies to
        // sounds.
        assertEquals(100, meterAfter(explosion(client, 90)));
    }

    @Test
    void meterFallsHalfATickEasesFifteenPercentAndFallsOverTwoBlocksMakeTwentyABlock() {
        Mob angel = angel(100);
        Player player = player(server, 0), local = Minecraft.getInstance().player = player(client, 0);
        DeathAngelsEnhanced.targetNoiseLevel = 100.5f;
        tick(local, 1);
        assertEquals(100, meter());
        // The shown level moves 0.15 of the gap each tick: 0 + 0.15 of 100 = 15.
        assertEquals(15, DeathAngelsEnhanced.clientNoiseLevel, 1e-4);
        DeathAngelsEnhanced.targetNoiseLevel = 100.5f;
        tick(local, 2);
        // Second tick: 15 + 0.15 of (100 - 15) = 27.75.
        assertEquals(27.75, DeathAngelsEnhanced.clientNoiseLevel, 1e-4);

        DeathAngelsEnhanced.targetNoiseLevel = 0;
        // A two-block fall is not over two blocks, so it alerts nobody and leaves the meter at 0.
        for (Player p : List.of(player, local)) post(new LivingFallEvent(p, 2));
        assertNull(sent(angel));
        assertEquals(0, meter());
        // A ten-block fall gives 20 per block, 200, which the explosion's 100 ten ticks later
        // cannot displace.
        for (Player p : List.of(player, local)) post(new LivingFallEvent(p, 10));
        server.setGameTime(10);
        post(explosion(server, 5));
        assertEquals(at(0), sent(angel), "200 outranks a later 100");
        assertEquals(100, meter());
    }

    static BufferedImage hud(float shownLevel) {
        DeathAngelsEnhanced.clientNoiseLevel = shownLevel;
        GuiGraphics graphics = new GuiGraphics(320, 180);
        post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.HOTBAR, graphics));
        return graphics.getImage();
    }

    /** Whether the words above the bar (which is at 110, 115) hold that colour. */
    static boolean wordsIn(BufferedImage image, int argb) {
        for (int y = 103; y < 115; y++)
            for (int x = 110; x < 210; x++) if (image.getRGB(x, y) == argb) return true;
        return false;
    }

    @Test
    void hudBarIsColouredAsWideAsTheShownLevelWithItsWords() {
        Player local = Minecraft.getInstance().player = player(client, 0);
        BufferedImage loud = hud(80), quiet = hud(10);
        // At 80 the red fill covers x 110 to 189 of the 100-pixel track, x 190 shows the dark
        // track colour, and row 121 lies below the bar and stays clear; at 10 the green fill ends
        // at x 119.
        assertEquals(List.of(0xFFFF0000, 0x90000000, 0), List.of(loud.getRGB(189, 115), loud.getRGB(190, 120), loud.getRGB(110, 121)));
        assertTrue(wordsIn(loud, 0xFFFF0000), "BARULHO ALTO!");
        assertEquals(0xFFFFFF00, hud(50).getRGB(110, 115));
        assertEquals(List.of(0xFF00FF00, 0x90000000), List.of(quiet.getRGB(119, 115), quiet.getRGB(120, 115)));
        assertFalse(wordsIn(quiet, 0xFF00FF00));
        local.setShiftKeyDown(true);
        // Sneaking at level 0.5 shows green words, while a quiet level of 10 shows none.
        assertTrue(wordsIn(hud(0.5f), 0xFF00FF00), "100% SILENCIOSO");
    }
}
