// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

/** Every entity here has its one name tag point on top of its box, which turning leaves in place. */
public class EntityAttachments {
    private final float height;

    public EntityAttachments(float height) {
        this.height = height;
    }

    public Vec3 getNullable(EntityAttachment attachment, int index, float yRot) {
        return attachment == EntityAttachment.NAME_TAG && index == 0 ? new Vec3(0, height, 0) : null;
    }
}
