/*
 * Starts the host and checks what the mod registers under its namespace: counts of entity types,
 * blocks and items, a mob effect, the two creative tabs its items go in, one spawn egg per entity
 * type, that each entity type spawns with health, and the default health multiplier.
 */
package com.alletix.extradungeons.registry;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.config.DungeonConfig;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.neoforged.fml.loading.StandInServer;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void constructorRegistersContentTabsConfigAndAttributes() {
        ServerLevel level = TestHost.server().overworld();
        List<EntityType<?>> types = mod(BuiltInRegistries.ENTITY_TYPE);
        List<Item> items = mod(BuiltInRegistries.ITEM);
        assertEquals(List.of(16, 3, 77), List.of(types.size(), mod(BuiltInRegistries.BLOCK).size(), items.size()));
        assertTrue(BuiltInRegistries.MOB_EFFECT.containsKey(ResourceLocation.parse("alletix_extra_dungeons:faultline")));
        List<Item> eggs = StandInServer.creativeTabEntries().get(CreativeModeTabs.SPAWN_EGGS);
        List<Item> ingredients = StandInServer.creativeTabEntries().get(CreativeModeTabs.INGREDIENTS);
        // 16 eggs plus 61 ingredients makes 77, the item count, so with the set check below each
        // mod item sits in exactly one of the two tabs.
        assertEquals(List.of(16, 61), List.of(eggs.size(), ingredients.size()));
        Set<Item> tabbed = new HashSet<>(eggs);
        tabbed.addAll(ingredients);
        assertEquals(Set.copyOf(items), tabbed);
        // With 16 eggs and 16 types, equal sets mean each entity type has exactly one egg.
        assertEquals(Set.copyOf(types), eggs.stream().map(e -> ((SpawnEggItem) e).getType(new ItemStack(e))).collect(Collectors.toSet()));
        // The cast throws if a type does not create a living entity.
        for (EntityType<?> type : types) assertTrue(((LivingEntity) type.create(level)).getHealth() > 0);
        assertEquals(1.0, DungeonConfig.HEALTH_MULTIPLIER.get());
    }

    private static <T> List<T> mod(Registry<T> registry) {
        return registry.stream().filter(v -> registry.getKey(v).getNamespace().equals("alletix_extra_dungeons")).toList();
    }
}
