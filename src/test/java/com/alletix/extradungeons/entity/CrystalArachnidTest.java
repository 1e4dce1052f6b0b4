/*
 * Checks the Arachnid Crystal Mine mobs on a test server's overworld. It covers the webspitter's
 * timed web shot and the broodmother's boss bar, ranged slow, poison, brood summoned at health
 * thresholds and brood removal on her death.
 */
package com.alletix.extradungeons.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.registry.ModEntities;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

class CrystalArachnidTest {
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = server.overworld();

    @Test
    void webspitterSpitsWebsAtItsTarget() {
        ServerPlayer player = server.addPlayer("p", level, 0, 1, 6);
        WebspitterEntity spitter = TestHost.spawn(level, ModEntities.WEBSPITTER.get(), 0, 1, 0);
        // The first 60 ticks pass with no target. Once targeted, the slow must not land within 39
        // ticks and must land within 49.
        server.runTicks(60);
        spitter.setTarget(player);
        server.runTicks(39);
        assertFalse(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        server.runTicks(10);
        assertTrue(player.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
    }

    @Test
    void broodmotherVolleysPulsesPoisonsAndCallsHerBrood() throws Exception {
        ServerPlayer target = server.addPlayer("t", level, 0, 1, 5), far = server.addPlayer("f", level, 0, 1, -16);
        CrystalBroodmotherEntity mother = TestHost.spawn(level, ModEntities.CRYSTAL_BROODMOTHER.get(), 0, 1, 0);
        ServerBossEvent bar = ForgeConstructTest.bar(mother);
        // The boss bar reaches both players, including the one 16 blocks away.
        assertTrue(bar.getPlayers().containsAll(List.of(target, far)));
        mother.setTarget(target);
        var generic = level.damageSources().generic();
        server.runTicks(90);
        assertTrue(far.hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        server.runTicks(20);
        // After 110 ticks the target has 11 health and is poisoned, while far is still at 20.
        assertEquals(List.of(11F, 20F), List.of(target.getHealth(), far.getHealth()));
        assertTrue(target.hasEffect(MobEffects.POISON));
        // A melee hit also poisons.
        assertTrue(mother.doHurtTarget(far) && far.hasEffect(MobEffects.POISON));
        // The bar check puts max health at 390. 130 damage leaves 260 and calls 3 brood, and
        // another 130 adds 4 more for 7 and gives her strength.
        mother.hurt(generic, 130);
        server.tickServer();
        assertEquals(3, brood(mother).size());
        assertEquals(260 / 390F, bar.getProgress(), 1e-4);
        mother.hurt(generic, 130);
        server.tickServer();
        assertEquals(7, brood(mother).size());
        assertTrue(mother.hasEffect(MobEffects.DAMAGE_BOOST));
        // 200 more kills her, and her brood is gone straight away.
        mother.hurt(generic, 200);
        assertTrue(brood(mother).isEmpty());
    }

    private List<CrystalArachnidEntity> brood(CrystalBroodmotherEntity mother) {
        // Counts arachnids within 10 blocks of her bounding box, excluding her.
        return level.getEntitiesOfClass(CrystalArachnidEntity.class, mother.getBoundingBox().inflate(10), e -> e != mother);
    }
}
