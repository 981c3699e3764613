// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
