// Stand-in for Minecraft 1.21.1 (DimensionDataStorage): kept in the world store, not files.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> store;
    private final String prefix;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Map<String, CompoundTag> store, String prefix, HolderLookup.Provider registries) {
        this.store = store;
        this.prefix = prefix;
        this.registries = registries;
    }

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) {
            data = factory.constructor().get();
            cache.put(name, data);
        }
        return data;
    }
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData data = cache.get(name);
        CompoundTag saved = store.get(prefix + name);
        if (data == null && saved != null) {
            data = factory.deserializer().apply(saved.copy(), registries);
            cache.put(name, data);
        }
        return (T) data;
    }

    public void save() {
        cache.forEach((name, data) -> {
            // Minecraft writes each dirty entry to a file, wrapped under a "data" tag with a data
            // version; this keeps the bare tag and ignores the factory's data fixer.
            if (data.isDirty()) store.put(prefix + name, data.save(new CompoundTag(), registries));
            data.setDirty(false);
        });
    }
}
