// Stand-in for Minecraft 1.21.1 (cube deformation): how far a box grows on each side.
package net.minecraft.client.model.geom.builders;

/**
 * This stub keeps one grow for all three axes, while Minecraft keeps a separate grow per axis.
 */
public class CubeDeformation {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);
    final float grow;

    public CubeDeformation(float grow) {
        this.grow = grow;
    }

    public CubeDeformation extend(float grow) {
        return new CubeDeformation(this.grow + grow);
    }
}
