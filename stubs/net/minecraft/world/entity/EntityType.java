// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class EntityType {
    public static final EntityType PLAYER = new EntityType(Identifier.fromNamespaceAndPath("minecraft", "player"), 0.6F, 1.8F);
    public static final EntityType ARMOR_STAND = new EntityType(Identifier.fromNamespaceAndPath("minecraft", "armor_stand"), 0.5F, 1.975F);
    public static final EntityType ITEM_FRAME = new EntityType(Identifier.fromNamespaceAndPath("minecraft", "item_frame"), 0.5F, 0.5F);

    private final Holder.Reference<EntityType> holder;
    private final float width;
    private final float height;

    /**
     * This stub builds a type from an id and a size only, where Minecraft's types come from a
     * builder.
     */
    public EntityType(Identifier id, float width, float height) {
        this.holder = new Holder.Reference<>(new ResourceKey<>(id));
        this.width = width;
        this.height = height;
    }

    public Holder.Reference<EntityType> builtInRegistryHolder() {
        return holder;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
