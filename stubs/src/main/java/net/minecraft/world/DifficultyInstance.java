// Stand-in for Minecraft 1.21.1 (DifficultyInstance): stand-in constructor.
package net.minecraft.world;

public class DifficultyInstance {
}
