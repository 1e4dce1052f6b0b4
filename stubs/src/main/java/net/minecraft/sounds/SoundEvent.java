// Stand-in for Minecraft 1.21.1 (SoundEvent): a sound by id (played sounds are dropped).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) { return new SoundEvent(); }
}
