// Stand-in for Minecraft 1.21.1 (Registry): ids to values in registration order, with holders; register(id, value) is
// the stand-in's way to fill it (DeferredRegister and vanilla content call it).
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A class here; the game's Registry is an interface, and registering is done by a static helper.
 */
public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> holders = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * No duplicate or frozen check: a repeated id replaces the value, where the game's registries
     * throw.
     */
    public T register(ResourceLocation id, T value) {
        byId.put(id, value);
        holders.put(value, new Holder.Reference<>(ResourceKey.create(key, id), value));
        return value;
    }

    public T get(ResourceLocation id) { return byId.get(id); }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = holders.get(value);
        return holder == null ? null : holder.key().location();
    }

    public Set<ResourceLocation> keySet() { return byId.keySet(); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Stream<T> stream() { return byId.values().stream(); }
    public T getOrThrow(ResourceKey<T> id) { return getHolderOrThrow(id).value(); }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> id) {
        T value = byId.get(id.location());
        if (value == null) {
            throw new NoSuchElementException("Missing key in " + key + ": " + id);
        }
        return holders.get(value);
    }

    public Holder<T> wrapAsHolder(T value) { return holders.get(value); }
}
