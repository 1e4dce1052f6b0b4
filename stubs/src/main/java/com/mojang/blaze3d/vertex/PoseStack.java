// Stand-in for Minecraft 1.21.1 (pose stack): keeps the scale applied to it; stand-in currentScale().
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private final float[] scale = {1.0F, 1.0F, 1.0F};

    public void scale(float x, float y, float z) {
        scale[0] *= x;
        scale[1] *= y;
        scale[2] *= z;
    }

    public float[] currentScale() {
        return scale.clone();
    }
}
