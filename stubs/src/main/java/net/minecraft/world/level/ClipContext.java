// Stand-in for Minecraft 1.21.1 (ClipContext).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }

    /**
     * Blocks count whole here, unlike the game, which tests each block's shape against the ray.
     */
    boolean stopsAt(BlockState state) {
        return (block == Block.COLLIDER ? state.blocksMotion() : !state.isAir() && state.getFluidState().isEmpty())
                || fluid == Fluid.ANY && !state.getFluidState().isEmpty();
    }

    public enum Block {
        COLLIDER, OUTLINE
    }

    public enum Fluid {
        NONE, ANY
    }
}
