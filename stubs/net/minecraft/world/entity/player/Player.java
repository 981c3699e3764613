// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        setCustomName(Component.literal(name));
    }

    @Override
    public float getEyeHeight() {
        // Fixed at the standing value, where Minecraft lowers it while crouching.
        return 1.62F;
    }

    public double blockInteractionRange() {
        return 4.5;
    }

    public double entityInteractionRange() {
        return 3.0;
    }
}
