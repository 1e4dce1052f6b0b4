// Stand-in for Minecraft 1.21.1 (FloatGoal).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
    }

    /**
     * Any fluid in the feet block counts here; the game also weighs water depth and lava.
     */
    @Override
    public boolean canUse() { return !mob.level().getBlockState(mob.blockPosition()).getFluidState().isEmpty(); }
}
