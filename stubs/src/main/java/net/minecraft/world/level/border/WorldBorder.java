// Stand-in for Minecraft 1.21.1 (WorldBorder).
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    /**
     * Unlike the game, these bounds are not clamped to the absolute world size limit.
     */
    public double getMinX() { return centerX - size / 2.0; }
    public double getMaxX() { return centerX + size / 2.0; }
    public double getMinZ() { return centerZ - size / 2.0; }
    public double getMaxZ() { return centerZ + size / 2.0; }

    /**
     * Changes here notify no listeners, unlike the game.
     */
    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public void setSize(double size) { this.size = size; }

    public boolean isWithinBounds(double x, double z) {
        return x >= getMinX() && x < getMaxX() && z >= getMinZ() && z < getMaxZ();
    }

    public boolean isWithinBounds(BlockPos pos) { return isWithinBounds(pos.getX(), pos.getZ()); }

    public boolean isWithinBounds(AABB box) {
        return box.maxX > getMinX() && box.minX < getMaxX() && box.maxZ > getMinZ() && box.minZ < getMaxZ();
    }
}
