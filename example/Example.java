// The start: does Forge's part (constructs the @Mod class, posts events to it) and prints what the mod did.
import java.io.File;

import javax.imageio.ImageIO;

import com.jalmerel.deathangelsenhanced.DeathAngelsEnhanced;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.eventbus.EventBus;

/**
 * Example drives the mod outside the game: it builds a server level with a player and an angel,
 * posts spawn, player-tick and living-tick events, then runs a client level and draws the HUD to
 * an image.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // Constructing the mod registers its config and event handlers, which the test's static
        // block also relies on; every later post needs this to have run.
        new DeathAngelsEnhanced();
        EventBus bus = MinecraftForge.EVENT_BUS;

        Level server = new Level(false);
        BlockPos beside = new BlockPos(1, 1, 0);
        // A stone floor from x -5 to 35 puts both the player at x 0 and the angel at x 30 on
        // stone; the tests find that walking on wool or sand alerts no angel.
        for (int x = -5; x <= 35; x++) server.setBlock(new BlockPos(x, 0, 0), Blocks.STONE.defaultBlockState());
        // Stone right beside the player's block, within reach of the angel once it stands where it
        // was sent.
        server.setBlock(beside, Blocks.STONE.defaultBlockState());
        Player player = new Player(server);
        player.setPos(0.5, 1, 0.5);
        server.addFreshEntity(player);
        Attribute[] attributes = {Attributes.MOVEMENT_SPEED, Attributes.FOLLOW_RANGE, Attributes.ATTACK_DAMAGE,
                Attributes.MAX_HEALTH, Attributes.KNOCKBACK_RESISTANCE};
        // Its type carries all five attributes, since getAttribute gives null for any attribute
        // the type lacks.
        Mob angel = new Mob(new EntityType("entity.example.death_angel", attributes), server);
        angel.setPos(30.5, 1, 0.5);
        server.addFreshEntity(angel);

        // Per the tests, spawning sets these to 0.48, 1024, 100, 500 and 1, and health to 500.
        bus.post(new MobSpawnEvent.FinalizeSpawn(angel));
        for (Attribute a : attributes) System.out.println("angel " + a.descriptionId() + ": " + angel.getAttribute(a).getBaseValue());
        System.out.println("angel health: " + angel.getHealth());

        player.setSprinting(true);
        player.setDeltaMovement(0.28, 0, 0);
        // A multiple of 5, the only ticks on which the tests see movement alert angels; 30 blocks
        // is well inside the 384-block sprint range.
        player.tickCount = 5;
        bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        System.out.println("player sprints: angel sent to " + angel.getNavigation().getLastTarget());

        // Moves the angel to where it was sent, as if it had walked there.
        angel.setPos(angel.getNavigation().getLastTarget().x + 0.5, 1, 0.5);
        bus.post(new LivingEvent.LivingTickEvent(angel));
        System.out.println("angel arrives: block beside player is " + server.getBlockState(beside).getBlock().getDescriptionId());
        server.getPlayedSounds().forEach(s -> System.out.println("sound played: " + s.sound().location() + " at " + s.pos()));
        System.out.println("angel navigation stopped: " + angel.getNavigation().isDone());

        Level client = new Level(true);
        Player local = Minecraft.getInstance().player = new Player(client);
        local.setOnGround(false);
        local.setDeltaMovement(0, 0.42, 0);
        // The client meter updates on every tick, so twelve ticks let the shown level ease toward
        // the jump's noise.
        for (int tick = 0; tick < 12; tick++) bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, local));
        System.out.println("client player jumps: meter shows " + DeathAngelsEnhanced.clientNoiseLevel);

        GuiGraphics graphics = new GuiGraphics(320, 180);
        bus.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.HOTBAR, graphics));
        File hud = new File("target/hud.png");
        ImageIO.write(graphics.getImage(), "png", hud);
        System.out.println("HUD saved to " + hud.getAbsolutePath());
    }
}
