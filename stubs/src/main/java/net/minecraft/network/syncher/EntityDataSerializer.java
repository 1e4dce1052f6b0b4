// Stand-in for Minecraft 1.21.1 (EntityDataSerializer): the kind of a synched value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
