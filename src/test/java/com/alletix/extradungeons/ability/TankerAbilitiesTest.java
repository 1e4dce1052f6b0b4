/*
 * Tests the tanker's Counterguard, Aegis Relay and Bulwark Advance, and the checks in
 * TeamAbilityState on timing and party membership. The tanker helper builds a new server with an
 * ice elf scout at (2, 1, 0) as the attacker, then a tanker at the origin with zeroed stats.
 * Allies are fighters placed along z and joined through MageCombatHelper.formParty. The last test
 * calls TeamAbilityState directly to show when stored effects are refused or expire.
 */
package com.alletix.extradungeons.ability;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.registry.ModEntities;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.solocraft.api.HunterStats;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.api.skill.AbilityDefinitions;
import net.solocraft.util.MageCombatHelper;
import org.junit.jupiter.api.Test;

class TankerAbilitiesTest {
    private MinecraftServer server;
    /**
     * The scout is both the damage source for hit() and the target of Counterguard's answer.
     */
    private LivingEntity mob;

    private ServerPlayer tanker() {
        server = TestHost.server();
        mob = TestHost.spawn(server.overworld(), ModEntities.ICE_ELF_SCOUT.get(), 2, 1, 0);
        ServerPlayer p = TestHost.hunter(server, "t", HunterClassRegistry.TANKER, 0, 0, "Counterguard", "Aegis Relay", "Bulwark Advance");
        HunterStats.set(p, 0, 0, 0, 0, 0);
        return p;
    }

    private ServerPlayer ally(double z) {
        // Naming each ally by its z position keeps names apart when one test makes several allies.
        return TestHost.hunter(server, "a" + z, HunterClassRegistry.FIGHTER, 0, z);
    }

    private void hit(ServerPlayer p, float amount) {
        // Uses a mob attack from the scout so that effects that respond to the attacker have a mob
        // to act on.
        p.hurt(p.damageSources().mobAttack(mob), amount);
    }

    @Test
    void counterguardCutsTheNextHitToAFifthAndAnswers() {
        ServerPlayer t = tanker();
        AbilityDefinitions.cast(t, "Counterguard");
        hit(t, 10);
        // The 10-point hit is cut to a fifth, 2, so health goes from 20 to 18.
        assertEquals(18, t.getHealth(), 1e-3);
        // The answer deals 4 to the scout (40 to 36) and applies slowness at amplifier 3 and
        // weakness at amplifier 1.
        assertEquals(36, mob.getHealth(), 1e-3);
        assertEquals(3, mob.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals(1, mob.getEffect(MobEffects.WEAKNESS).getAmplifier());
        hit(t, 10);
        // Counterguard is used up after one hit, so the next 10 lands in full.
        assertEquals(8, t.getHealth(), 1e-3);
    }

    @Test
    void aegisRelayCutsThreeHitsAndPassesPartToTheTanker() {
        ServerPlayer t = tanker(), a = ally(4);
        MageCombatHelper.formParty(t, a);
        // A tanker far from everyone with no party finds no ally, so its relay cast reports no
        // effect.
        ServerPlayer lone = TestHost.hunter(server, "l", HunterClassRegistry.TANKER, 20, 20, "Aegis Relay");
        assertTrue(AbilityDefinitions.cast(lone, "Aegis Relay").noEffect());
        assertEquals(1, AbilityDefinitions.cast(t, "Aegis Relay").acceptedTargets());
        for (int i = 0; i < 4; i++) hit(a, 4);
        // Three hits on the ally are cut to 2.6 each and the fourth lands in full at 4. The tanker
        // takes .72 for each of the three relayed hits.
        assertEquals(20 - 3 * 2.6F - 4, a.getHealth(), 1e-3);
        assertEquals(20 - 3 * .72F, t.getHealth(), 1e-3);
    }

    @Test
    void bulwarkAdvanceCutsKnockbackAndShieldsAlliesWhenHit() {
        // The ally at z 5 is in range of the bulwark's shield, and the one at z 12 is not.
        ServerPlayer t = tanker(), a = ally(5), far = ally(12);
        MageCombatHelper.formParty(t, a, far);
        AbilityDefinitions.cast(t, "Bulwark Advance");
        hit(t, 2);
        assertTrue(a.hasEffect(MobEffects.ABSORPTION) && a.hasEffect(MobEffects.MOVEMENT_SPEED));
        assertFalse(far.hasEffect(MobEffects.ABSORPTION));
        t.setDeltaMovement(Vec3.ZERO);
        t.knockback(1, 1, 0);
        // With zero starting velocity, vanilla knockback sets the x velocity to minus its
        // strength, so -.15 means the strength of 1 came through as .15.
        assertEquals(-.15, t.getDeltaMovement().x, 1e-5);
    }

    @Test
    void teamStateExpiresAndChecksOwnership() {
        ServerPlayer t = tanker(), a = ally(4);
        ServerPlayer f = TestHost.hunter(server, "f", HunterClassRegistry.FIGHTER, 0, 2);
        MageCombatHelper.formParty(t, a, f);
        // Counterguard armed on a fighter does not hold, so consuming it fails.
        TeamAbilityState.armCounterguard(f, 20);
        assertFalse(TeamAbilityState.consumeCounterguard(f));
        // A relay applied by a fighter is refused.
        TeamAbilityState.applyAegisRelay(f, a, 20, 3);
        assertTrue(TeamAbilityState.consumeAegisRelay(a).isEmpty());
        ServerPlayer stranger = TestHost.hunter(server, "s", HunterClassRegistry.TANKER, 0, 6);
        // A relay applied by a tanker outside the ally's party is refused.
        TeamAbilityState.applyAegisRelay(stranger, a, 20, 3);
        assertTrue(TeamAbilityState.consumeAegisRelay(a).isEmpty());
        MageCombatHelper.formParty(t, a, stranger);
        // Forming the party afterwards does not bring back a relay that was refused earlier.
        assertTrue(TeamAbilityState.consumeAegisRelay(a).isEmpty());
        stranger.teleportTo(0, 1, 30);
        TeamAbilityState.applyAegisRelay(stranger, a, 20, 3);
        // Even within the party, a relay from a tanker 30 blocks away is refused.
        assertTrue(TeamAbilityState.consumeAegisRelay(a).isEmpty());
        TeamAbilityState.armCounterguard(t, 5);
        TeamAbilityState.applyAegisRelay(t, a, 5, 3);
        TeamAbilityState.beginBulwarkAdvance(t, 5);
        // All three effects were given 5 ticks, so after 6 ticks each one reads as expired.
        server.runTicks(6);
        assertFalse(TeamAbilityState.consumeCounterguard(t));
        assertTrue(TeamAbilityState.consumeAegisRelay(a).isEmpty());
        assertFalse(TeamAbilityState.bulwarkActive(t));
        ServerPlayer m = TestHost.hunter(server, "m", HunterClassRegistry.SUPPORT_MAGE, 0, 3);
        TeamAbilityState.applyReversalSigil(m, a, 20);
        assertTrue(TeamAbilityState.consumeReversalSigil(a).isEmpty());
        MageCombatHelper.formParty(m, a);
        assertTrue(TeamAbilityState.consumeReversalSigil(a).isEmpty());
        TeamAbilityState.applySiphonSeal(m, mob, 20);
        // The seal's owner is reported only for a hit by a member of that owner's party. The
        // fighter outside the party and the mage itself both get an empty result.
        assertTrue(TeamAbilityState.siphonOwner(mob, f, 10).isEmpty());
        assertSame(m, TeamAbilityState.siphonOwner(mob, a, 10).orElseThrow());
        assertTrue(TeamAbilityState.siphonOwner(mob, m, 10).isEmpty());
    }
}
