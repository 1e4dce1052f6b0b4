/*
 * Tests DungeonConfig: that the health and damage multipliers take effect when a mob is created,
 * that the spawn toggles refuse untagged Red Gate and elite mobs, and that the static accessors
 * return defaults before any spec is loaded. The tests that change config values save them first
 * and restore them in finally, so later tests see the original settings.
 */
package com.alletix.extradungeons.config;

import static com.alletix.extradungeons.config.DungeonConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.registry.ModEntities;
import java.net.*;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class DungeonConfigTest {
    @Test
    void multipliersScaleMobsWhenMade() {
        ServerLevel level = TestHost.server().overworld();
        // Saves the current values so the finally block can restore them even if an assertion
        // fails.
        double health = HEALTH_MULTIPLIER.get(), damage = DAMAGE_MULTIPLIER.get();
        try {
            HEALTH_MULTIPLIER.set(2.0);
            DAMAGE_MULTIPLIER.set(0.5);
            Mob hound = ModEntities.FROST_HOUND.get().create(level);
            // At ×2 health the hound has 96, which implies a base of 48, and at ×0.5 damage it has
            // 4.5, which implies a base of 9.
            assertEquals(List.of(96.0, 4.5), List.of((double) hound.getHealth(), hound.getAttributeValue(Attributes.ATTACK_DAMAGE)));
        } finally {
            HEALTH_MULTIPLIER.set(health);
            DAMAGE_MULTIPLIER.set(damage);
        }
    }

    @Test
    void disabledRedGateEnemiesJoinOnlyWithTheDungeonTag() {
        ServerLevel level = TestHost.server().overworld();
        boolean redGate = ENABLE_RED_GATE_ENEMIES.get(), elite = ENABLE_ELITE_ICE_ELF.get();
        try {
            ENABLE_RED_GATE_ENEMIES.set(false);
            // With Red Gate enemies disabled, an untagged Crystalback Spider is refused, while a
            // tagged Frost Hound is let in.
            assertFalse(join(level, ModEntities.CRYSTALBACK_SPIDER.get(), false));
            assertTrue(join(level, ModEntities.FROST_HOUND.get(), true));
            // The Forge Sentinel joins untagged even with the toggle off, so it is not gated by
            // this setting.
            assertTrue(join(level, ModEntities.FORGE_SENTINEL.get(), false));
            ENABLE_RED_GATE_ENEMIES.set(true);
            ENABLE_ELITE_ICE_ELF.set(false);
            // The elite ice elf has its own toggle, which works even while Red Gate enemies are
            // enabled. The untagged scout is not affected by it.
            assertFalse(join(level, ModEntities.ELITE_ICE_ELF.get(), false));
            assertTrue(join(level, ModEntities.ELITE_ICE_ELF.get(), true));
            assertTrue(join(level, ModEntities.ICE_ELF_SCOUT.get(), false));
        } finally {
            ENABLE_RED_GATE_ENEMIES.set(redGate);
            ENABLE_ELITE_ICE_ELF.set(elite);
        }
    }

    @Test
    void valuesFallBackToDefaultsBeforeTheConfigLoads() throws Exception {
        // fresh classes: DungeonConfig before the loader loads its spec
        URL classes = DungeonConfig.class.getProtectionDomain().getCodeSource().getLocation();
        // A loader whose parent is the platform loader defines a fresh DungeonConfig that no mod
        // loader has given a spec.
        try (URLClassLoader unloaded = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader())) {
            Class<?> config = unloaded.loadClass(DungeonConfig.class.getName());
            // Before the spec is loaded, reading a config value through its supplier throws
            // IllegalStateException.
            assertThrows(IllegalStateException.class, () -> ((Supplier<?>) config.getField("HEALTH_MULTIPLIER").get(null)).get());
            for (var e : Map.of("redGateEnemiesEnabled", true, "eliteIceElfEnabled", true, "relicsEnabled", true,
                    "healthMultiplier", 1.0, "damageMultiplier", 1.0, "relicPowerMultiplier", 1.0).entrySet()) {
                // The named accessor methods return the default for each setting instead of
                // throwing, at the same point where the supplier above throws.
                assertEquals(e.getValue(), config.getMethod(e.getKey()).invoke(null), e.getKey());
            }
        }
    }

    private static boolean join(ServerLevel level, EntityType<? extends Mob> type, boolean fromDungeon) {
        Mob mob = type.create(level);
        // Setting this persistent flag to true is what marks a mob as spawned by a dungeon for the
        // join check.
        mob.getPersistentData().putBoolean("slr_dungeon_spawned", fromDungeon);
        // Returns whether the level accepted the entity, which is the result the assertions check.
        return level.addFreshEntity(mob);
    }
}
