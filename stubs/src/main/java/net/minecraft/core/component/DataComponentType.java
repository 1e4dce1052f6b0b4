// Stand-in for Minecraft 1.21.1 (DataComponentType): the key of one kind of item data.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
