// Stand-in for Minecraft 1.21.1 (EntityDataAccessor): the id and kind of one synched value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
