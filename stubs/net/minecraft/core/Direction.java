// Stand-in for the host (Minecraft 26.2 and NeoForge, not served); see README.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The direction whose normal lies closest to the vector. */
    public static Direction getApproximateNearest(double x, double y, double z) {
        // A zero vector gives DOWN, the first tried, where Minecraft returns NORTH.
        Direction nearest = NORTH;
        double best = Double.NEGATIVE_INFINITY;
        for (Direction direction : values()) {
            double dot = x * direction.x + y * direction.y + z * direction.z;
            if (dot > best) {
                best = dot;
                nearest = direction;
            }
        }
        return nearest;
    }
}
