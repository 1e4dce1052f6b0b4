// Stand-in for Minecraft 1.21.1 (cube list builder): collects a part's boxes (texture mapping is not modelled).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    /**
     * Ignores u and v, as mirror() ignores everything; in the game both change texture mapping of
     * later boxes.
     */
    public CubeListBuilder texOffs(int u, int v) {
        return this;
    }

    public CubeListBuilder mirror() {
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        return addBox(x, y, z, width, height, depth, CubeDeformation.NONE);
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth,
            CubeDeformation deformation) {
        cubes.add(new ModelPart.Cube(x, y, z, width, height, depth, deformation.grow));
        return this;
    }

    public List<ModelPart.Cube> getCubes() {
        return List.copyOf(cubes);
    }
}
