/*
 * Spawns each Frozen Outpost mob as a spawn egg would and checks its starting health, attack
 * damage and main-hand weapon, then checks the Frostbound Warden's boss bar.
 */
package com.alletix.extradungeons.entity;

import static com.alletix.extradungeons.registry.ModEntities.*;
import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class FrozenOutpostMobTest {
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = server.overworld();

    @Test
    void outpostMobsSpawnWithVitalsAndFittingWeapons() {
        // The arguments are health, attack damage and expected weapon; null means the hound spawns
        // empty-handed.
        spawn(ICE_ELF_SCOUT.get(), 40, 7, Items.STONE_SWORD);
        spawn(ICE_ELF_ARCHER.get(), 34, 6, Items.BOW);
        spawn(ICE_ELF_ASSASSIN.get(), 44, 11, Items.IRON_SWORD);
        spawn(ELITE_ICE_ELF.get(), 150, 15, Items.DIAMOND_SWORD);
        spawn(FROST_HOUND.get(), 48, 9, null);
    }

    @Test
    void frostboundWardenShowsItsBossBar() throws Exception {
        Mob warden = spawn(FROSTBOUND_WARDEN.get(), 420, 20, Items.NETHERITE_SWORD);
        ServerPlayer player = server.addPlayer("p", level, 3, 1, 0);
        ServerBossEvent bar = ForgeConstructTest.bar(warden);
        assertTrue(bar.getPlayers().contains(player));
        // 105 damage from 420 leaves 315, so after the tick the bar reads 0.75.
        warden.hurt(level.damageSources().generic(), 105);
        server.tickServer();
        assertEquals(0.75F, bar.getProgress(), 1e-4);
        // Removing the player from the server also drops them from the bar.
        server.getPlayerList().remove(player);
        assertTrue(bar.getPlayers().isEmpty());
    }

    private Mob spawn(EntityType<? extends Mob> type, float health, double damage, Item weapon) {
        // Spawns through the entity type at 0,1,0 with the spawn-egg reason.
        Mob mob = type.spawn(level, ItemStack.EMPTY, null, new BlockPos(0, 1, 0), MobSpawnType.SPAWN_EGG, true, false);
        assertEquals(health, mob.getHealth());
        assertEquals(damage, mob.getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertTrue(weapon == null ? mob.getMainHandItem().isEmpty() : mob.getMainHandItem().getItem() == weapon);
        return mob;
    }
}
