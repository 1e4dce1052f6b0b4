// Stand-in for Minecraft 1.21.1 (AABB): an axis-aligned box with inflate, move, intersects and ray clip.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }

    public AABB inflate(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB inflate(double value) { return inflate(value, value, value); }

    public AABB move(double x, double y, double z) {
        return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z);
    }

    public AABB move(Vec3 v) { return move(v.x, v.y, v.z); }

    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }

    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2.0, (minY + maxY) / 2.0, (minZ + maxZ) / 2.0); }

    /**
     * A start point inside the box yields the start point here, because enter starts at 0;
     * Minecraft's clip reports only a face the segment crosses, so it gives empty in that case.
     */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        Vec3 d = to.subtract(from);
        double[][] axes = {{minX, maxX, from.x, d.x}, {minY, maxY, from.y, d.y}, {minZ, maxZ, from.z, d.z}};
        double enter = 0.0;
        double exit = 1.0;
        for (double[] a : axes) {
            double t1 = (a[0] - a[2]) / a[3];
            double t2 = (a[1] - a[2]) / a[3];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        return enter <= exit ? Optional.of(from.add(d.scale(enter))) : Optional.empty();
    }
}
