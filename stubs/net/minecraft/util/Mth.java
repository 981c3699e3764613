// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.util;

public class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    public static int ceil(float value) {
        return (int) Math.ceil(value);
    }
}
