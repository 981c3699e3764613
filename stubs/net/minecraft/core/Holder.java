// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    record Reference<T>(ResourceKey<T> key) implements Holder<T> {
    }
}
