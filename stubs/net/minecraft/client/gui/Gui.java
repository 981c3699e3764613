// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    /** The window size that screens open at. */
    public static final int WIDTH = 854;
    /**
     * The game sizes screens to its window's scaled size instead.
     */
    public static final int HEIGHT = 480;

    public Screen screen;

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(WIDTH, HEIGHT);
        }
    }
}
