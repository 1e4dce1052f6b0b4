// Stand-in for Minecraft 1.21.1 (WrappedGoal).
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    @Override
    public boolean canUse() { return goal.canUse(); }
    public Goal getGoal() { return goal; }
    public int getPriority() { return priority; }
}
