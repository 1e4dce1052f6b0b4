// Stand-in for Minecraft 1.21.1 (SoundType).
package net.minecraft.world.level.block;

public class SoundType {
    /**
     * These carry no sounds or volumes, unlike the game's.
     */
    public static final SoundType METAL = new SoundType();
    public static final SoundType AMETHYST = new SoundType();
}
