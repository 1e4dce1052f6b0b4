// Stand-in for Minecraft 1.21.1 (SpawnGroupData).
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
