// Stand-in for the game.
package net.minecraft.client;

import java.awt.Font;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
    public record Window(int width, int height) {
        public int getGuiScaledWidth() { return width; }
        public int getGuiScaledHeight() { return height; }
    }

    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * Fixed at 320 by 180, and its scaled sizes equal the raw ones; in the game they depend on the
     * window and GUI scale.
     */
    private final Window window = new Window(320, 180);
    public final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    public Player player;

    public static Minecraft getInstance() { return INSTANCE; }
    public Window getWindow() { return window; }
}
