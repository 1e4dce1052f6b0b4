// Stand-in for Minecraft 1.21.1 (Holder): a reference to a registry entry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    T value();

    record Direct<T>(T value) implements Holder<T> {
    }

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
    }
}
