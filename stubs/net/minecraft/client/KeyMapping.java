// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.client;

public class KeyMapping {
    private final int key;
    private boolean down;

    /**
     * The name and category are dropped here; the game's KeyMapping keeps them.
     */
    public KeyMapping(String name, int keysym, Category category) {
        this.key = keysym;
    }

    public int getKey() {
        return key;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public enum Category {
        MISC
    }
}
