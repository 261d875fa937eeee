// Stand-in for Forge.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    HOTBAR;

    /**
     * Returns itself; Forge's type() returns a NamedGuiOverlay.
     */
    public VanillaGuiOverlay type() { return this; }
}
