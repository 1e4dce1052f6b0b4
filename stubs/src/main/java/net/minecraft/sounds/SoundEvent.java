// Stand-in for Minecraft 1.21.1 (SoundEvent): a sound (played sounds are dropped).
package net.minecraft.sounds;

public class SoundEvent {
}
