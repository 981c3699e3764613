// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    /** Squared distance from the camera, at the camera entity's eyes, to the entity's feet. */
    public double distanceToSqr(Entity entity) {
        return Minecraft.getInstance().getCameraEntity().getEyePosition(1.0F).distanceToSqr(entity.position());
    }
}
