// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.client.gui;

public class Font {
    /** Each glyph of the default font advances 5 pixels and a 1 pixel gap. */
    public int width(String text) {
        // The game's font measures each glyph, so narrow letters count less there.
        return text.codePointCount(0, text.length()) * 6;
    }

    public enum DisplayMode {
        NORMAL
    }
}
