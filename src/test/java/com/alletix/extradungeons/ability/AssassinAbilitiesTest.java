/*
 * Exercises the assassin's three abilities and its mark state on a fresh server per test. Each
 * test first calls assassin(), which builds the server, a hunter at the origin facing +z, and
 * zeroed stats. Ice elf scouts are then placed along the z axis as targets. Expected health values
 * count down from the scout's 40.
 */
package com.alletix.extradungeons.ability;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.registry.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.solocraft.api.HunterStats;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.api.skill.AbilityDefinitions;
import org.junit.jupiter.api.Test;

class AssassinAbilitiesTest {
    /**
     * Assigned only in assassin(), so every test must call that before elf() or hit().
     */
    private MinecraftServer server;

    private ServerPlayer assassin() {
        server = TestHost.server();
        ServerPlayer p = TestHost.hunter(server, "a", HunterClassRegistry.ASSASSIN, 0, 0, "Frostwire Snare", "Shatterpoint", "Whiteout Rush");
        // Sets all five stat values to zero so the fixed damage and freeze numbers below do not
        // shift with stats.
        HunterStats.set(p, 0, 0, 0, 0, 0);
        return p;
    }

    private LivingEntity elf(double z) {
        // Places the scout at x 0 on the stone floor, straight ahead of the hunter when its yaw is
        // 0.
        return TestHost.spawn(server.overworld(), ModEntities.ICE_ELF_SCOUT.get(), 0, 1, z);
    }

    private void hit(ServerPlayer p, LivingEntity e) {
        // Deals a plain 10-point player attack, the kind of hit that consumes a Shatterpoint mark.
        e.hurt(p.damageSources().playerAttack(p), 10);
    }

    @Test
    void frostwireSnareDamagesSlowsWeakensFreezesAndPullsIn() {
        ServerPlayer p = assassin();
        LivingEntity e = elf(8);
        // A yaw of 180 faces -z, away from the scout at z 8, so the snare finds nothing and
        // reports no effect before the real cast.
        p.setYRot(180);
        assertTrue(AbilityDefinitions.cast(p, "Frostwire Snare").noEffect());
        p.setYRot(0);
        assertEquals(1, AbilityDefinitions.cast(p, "Frostwire Snare").acceptedTargets());
        // 40 health falling to 36.5 means the snare dealt 3.5.
        assertEquals(36.5F, e.getHealth(), 1e-3);
        assertEquals(2, e.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertTrue(e.hasEffect(MobEffects.WEAKNESS));
        assertEquals(80, e.getTicksFrozen());
        // A z velocity below -0.8 means the scout is being pulled back toward the hunter at the
        // origin.
        assertTrue(e.getDeltaMovement().z < -.8);
    }

    @Test
    void shatterpointMarksAndTheNextHitDeals1_6TimesAndFreezes() {
        ServerPlayer p = assassin();
        LivingEntity e = elf(6);
        assertEquals(1, AbilityDefinitions.cast(p, "Shatterpoint").acceptedTargets());
        hit(p, e);
        // The marked hit takes 40 to 24, which is 16, or 10 × 1.6, and also freezes the scout for
        // 100 ticks.
        assertEquals(24, e.getHealth(), 1e-3);
        assertEquals(100, e.getTicksFrozen());
        hit(p, e);
        // The mark was used up by the first hit, so this one deals only the plain 10.
        assertEquals(14, e.getHealth(), 1e-3);
    }

    @Test
    void whiteoutRushStrikesFiveOnItsPathAndDashes() {
        ServerPlayer p = assassin();
        // Builds a stone wall three wide and three tall at z -2, just behind the hunter, so a rush
        // cast that way with yaw 180 reports no effect.
        server.overworld().fill(new BlockPos(-1, 1, -2), new BlockPos(1, 3, -2), Blocks.STONE.defaultBlockState());
        p.setYRot(180);
        assertTrue(AbilityDefinitions.cast(p, "Whiteout Rush").noEffect());
        p.setYRot(0);
        // Six scouts stand at z 2 to 7. Only the first five are accepted, and the sixth at z 7
        // keeps its full 40.
        LivingEntity[] path = {elf(2), elf(3), elf(4), elf(5), elf(6), elf(7)};
        assertEquals(5, AbilityDefinitions.cast(p, "Whiteout Rush").acceptedTargets());
        for (int i = 0; i < 5; i++) {
            assertEquals(36, path[i].getHealth(), 1e-3);
            assertEquals(55, path[i].getTicksFrozen());
            assertTrue(path[i].hasEffect(MobEffects.MOVEMENT_SLOWDOWN));
        }
        assertEquals(40, path[5].getHealth());
        // The dash leaves the hunter moving at 1.7 along +z.
        assertEquals(1.7, p.getDeltaMovement().z, 1e-6);
    }

    @Test
    void markHoldsForItsTargetDimensionAndTimeOnly() {
        ServerPlayer p = assassin();
        LivingEntity e = elf(3), other = elf(5);
        // The duration of 5 is measured in ticks: running 6 ticks at the end is enough to make the
        // same mark fail.
        AssassinAbilityState.mark(p, e, 5);
        assertFalse(AssassinAbilityState.consumeMark(p, other));
        // Moves the hunter into a newly created dimension, where the mark on the overworld scout
        // no longer matches.
        p.teleportTo(server.createLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse("a:b"))), 0, 1, 0, 0, 0);
        assertFalse(AssassinAbilityState.consumeMark(p, e));
        p.teleportTo(server.overworld(), 0, 1, 0, 0, 0);
        assertTrue(AssassinAbilityState.consumeMark(p, e));
        // A successful consume removes the mark, so a second consume on the same target fails.
        assertFalse(AssassinAbilityState.consumeMark(p, e));
        AssassinAbilityState.mark(p, e, 5);
        server.runTicks(6);
        assertFalse(AssassinAbilityState.consumeMark(p, e));
    }
}
