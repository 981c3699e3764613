// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public Iterable<Entity> entitiesForRendering() {
        return entities;
    }
}
