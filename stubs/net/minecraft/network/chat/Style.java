// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.network.chat;

public class Style {
    public static final Style EMPTY = new Style();
}
