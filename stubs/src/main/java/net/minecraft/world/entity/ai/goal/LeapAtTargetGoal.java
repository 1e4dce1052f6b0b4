// Stand-in for Minecraft 1.21.1 (LeapAtTargetGoal).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LeapAtTargetGoal extends Goal {
    private final Mob mob;

    /**
     * The yd argument is ignored here, whereas Minecraft's goal leaps upward with it.
     */
    public LeapAtTargetGoal(Mob mob, float yd) {
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        if (target == null || !mob.onGround()) return false;
        double distance = mob.distanceToSqr(target);
        return distance >= 4.0 && distance <= 16.0;
    }
}
