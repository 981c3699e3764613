// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.world.entity;

public enum EntityAttachment {
    NAME_TAG
}
