// Stand-in for Minecraft 1.21.1 (TargetGoal).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;

    /**
     * mustSee is dropped here, while the game keeps it for its target checks.
     */
    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
    }
}
