// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.world.entity;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float maxHealth = 20.0F;
    private float health = 20.0F;

    public LivingEntity(EntityType type, Level level) {
        super(type, level);
    }

    /** Every living entity here carries each attribute that is asked for. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return new AttributeInstance();
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        // Stored as given, unlike Minecraft, which clamps health to 0 through max health.
        this.health = health;
    }

    public float getMaxHealth() {
        return maxHealth;
    }

    public void setMaxHealth(float maxHealth) {
        this.maxHealth = maxHealth;
    }

    @Override
    public boolean isPickable() {
        return true;
    }
}
