// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
