/*
 * Tests the combat mage's Ember Ledger, Stasis Lattice and Mana Aegis against Cinder Acolytes on
 * one server per test instance. The mage helper asserts that its cast had an effect, so each test
 * spawns its enemies before calling mage(). Time is advanced with runTicks to reach the moments
 * when effects end or expire.
 */
package com.alletix.extradungeons.ability;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.registry.ModEntities;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.solocraft.api.HunterMana;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.api.skill.AbilityDefinitions;
import org.junit.jupiter.api.Test;

class CombatMageAbilitiesTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server.
     */
    private final MinecraftServer server = TestHost.server();

    private ServerPlayer mage(String name, String ability) {
        ServerPlayer mage = TestHost.hunter(server, name, HunterClassRegistry.COMBAT_MAGE, .5, .5, ability);
        // The cast happens here, so any target must already be in place when mage() is called.
        assertFalse(AbilityDefinitions.cast(mage, ability).noEffect());
        return mage;
    }

    private LivingEntity enemy(double x, double z) {
        return TestHost.spawn(server.overworld(), ModEntities.CINDER_ACOLYTE.get(), x, 1, z);
    }

    @Test
    void emberLedgerDealsBackAQuarterOfTheMagesDamageWhenItEnds() {
        // The marked acolyte sits directly ahead of the mage, who stands at (.5, .5) facing +z;
        // the other acolyte is 2 blocks to the side.
        LivingEntity marked = enemy(.5, 6.5), other = enemy(2.5, 6.5);
        ServerPlayer mage = mage("LedgerMage", "Ember Ledger");
        float health = marked.getHealth();
        marked.hurt(mage.damageSources().playerAttack(mage), 8);
        server.runTicks(99);
        assertEquals(health - 8, marked.getHealth(), 1e-3);
        // At tick 100 the ledger ends and deals back 2, a quarter of the 8 the mage dealt, which
        // brings the total loss to 10.
        server.runTicks(1);
        assertEquals(health - 10, marked.getHealth(), 1e-3);
        assertEquals(other.getMaxHealth(), other.getHealth());
    }

    @Test
    void stasisLatticeSlowsAndWeakensATargetCrossingTheRingOnce() {
        LivingEntity target = enemy(.5, 8.5);
        mage("LatticeMage", "Stasis Lattice");
        // Moving the target from z 8.5 out to z 13 makes it cross the ring once.
        target.moveTo(.5, 1, 13, 0, 0);
        server.runTicks(5);
        assertEquals(2, target.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertTrue(target.hasEffect(MobEffects.WEAKNESS));
        // 61 more ticks let the effects run out. The target then crosses the ring again and gets
        // nothing, which shows the lattice applies only once.
        server.runTicks(61);
        target.moveTo(.5, 1, 8.5, 0, 0);
        server.runTicks(5);
        assertFalse(target.hasEffect(MobEffects.MOVEMENT_SLOWDOWN) || target.hasEffect(MobEffects.WEAKNESS));
    }

    @Test
    void manaAegisCutsThreeHitsForManaAndFadesWhenManaRunsShort() {
        LivingEntity attacker = enemy(5.5, .5);
        ServerPlayer mage = mage("AegisMage", "Mana Aegis");
        for (int i = 0; i < 4; i++) {
            float health = mage.getHealth();
            mage.hurt(mage.damageSources().mobAttack(attacker), 4);
            // The first three hits of 4 each land as 2.6, and the fourth lands in full because the
            // aegis is spent.
            assertEquals(i < 3 ? 2.6F : 4F, health - mage.getHealth(), 1e-3);
        }
        // 484 is what remains of 500 after the cast and the three absorbed hits.
        assertEquals(484, HunterMana.current(mage));
        ServerPlayer poor = mage("PoorMage", "Mana Aegis");
        HunterMana.set(poor, 1, 500);
        poor.hurt(poor.damageSources().mobAttack(attacker), 4);
        // With only 1 mana the shield cannot pay, so the full 4 lands (20 to 16) and the fade
        // message is sent.
        assertEquals(16, poor.getHealth(), 1e-3);
        assertEquals("Mana Aegis faded: not enough mana.", poor.receivedMessages().getLast().getString());
        HunterMana.set(poor, 500, 500);
        poor.hurt(poor.damageSources().mobAttack(attacker), 4);
        // Refilling mana does not bring the aegis back: the next hit also lands in full, 16 to 12.
        assertEquals(12, poor.getHealth(), 1e-3);
    }
}
