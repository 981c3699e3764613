// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.util;

public class LightCoordsUtil {
    /** Raises the block light (bits 4 to 7) to at least the emission, keeping the sky light. */
    public static int lightCoordsWithEmission(int lightCoords, int emission) {
        int block = Math.max((lightCoords >> 4) & 0xF, emission);
        return (lightCoords & 0xFFFF0000) | (block << 4);
    }
}
