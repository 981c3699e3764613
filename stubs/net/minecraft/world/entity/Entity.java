// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;
    private final int id = nextId++;
    private final EntityType type;
    private final Level level;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;
    private Component customName;
    private boolean invisible;
    /**
     * Starts true here, where Minecraft starts it false.
     */
    private boolean customNameVisible = true;

    public Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public EntityType getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    /**
     * Without a custom name this stub gives the type's registry path, where Minecraft gives the
     * type's description.
     */
    public Component getName() {
        return customName != null ? customName : Component.literal(type.builtInRegistryHolder().key().identifier().path());
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isPickable() {
        return false;
    }

    public float getPickRadius() {
        return 0.0F;
    }

    public boolean canRiderInteract() {
        return false;
    }

    /**
     * No checks or return value here, and an earlier vehicle keeps this as a passenger;
     * Minecraft's startRiding can refuse and leaves the old vehicle first.
     */
    public void startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
    }

    public List<Entity> getPassengers() {
        return passengers;
    }

    public Entity getRootVehicle() {
        return vehicle == null ? this : vehicle.getRootVehicle();
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 position() {
        return position;
    }

    /** This stand-in does not move entities between ticks, so every partial tick gives the same place. */
    public Vec3 getPosition(float partialTick) {
        return position;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public float getViewYRot(float partialTick) {
        return yRot;
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public float getEyeHeight() {
        return type.getHeight() * 0.85F;
    }

    public Vec3 getEyePosition(float partialTick) {
        return position.add(0, getEyeHeight(), 0);
    }

    /** Yaw 0 looks along +z, yaw 90 along -x; pitch 90 looks down. */
    public Vec3 getViewVector(float partialTick) {
        double pitch = xRot * Mth.DEG_TO_RAD;
        double yaw = -yRot * Mth.DEG_TO_RAD;
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(position.x - half, position.y, position.z - half, position.x + half, position.y + type.getHeight(), position.z + half);
    }

    public EntityAttachments getAttachments() {
        return new EntityAttachments(type.getHeight());
    }

    /** The nearest solid block of the level along the view from the eyes within the distance, else a miss at its end. */
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 from = getEyePosition(partialTick);
        Vec3 view = getViewVector(partialTick);
        Vec3 to = from.add(view.x * distance, view.y * distance, view.z * distance);
        Direction facing = Direction.getApproximateNearest(-view.x, -view.y, -view.z);
        HitResult nearest = BlockHitResult.miss(to, facing, BlockPos.containing(to));
        for (BlockPos block : level.solidBlocks) {
            // A block holding the eyes gives no hit here, and the fluids flag is ignored;
            // Minecraft reports such a block as hit from inside.
            Optional<Vec3> hit = new AABB(block).clip(from, to);
            if (hit.isPresent() && (nearest.getType() == HitResult.Type.MISS || from.distanceToSqr(hit.get()) < from.distanceToSqr(nearest.getLocation()))) {
                nearest = new BlockHitResult(hit.get(), facing, block, false);
            }
        }
        return nearest;
    }
}
