// Stand-in for Minecraft 1.21.1 (FluidState): stand-in constructor.
package net.minecraft.world.level.material;

public final class FluidState {
    private final boolean empty;

    public FluidState(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() { return empty; }
}
