/*
 * Tests the ranger's Piercing Shot, Grappling Arrow and Suppression Volley from a hunter at the
 * origin facing +z with zeroed stats. The ranger helper builds a fresh server for each call and
 * sets the pitch, which decides what the hunter is aiming at. Ice elf scouts with 40 health serve
 * as targets.
 */
package com.alletix.extradungeons.ability;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.registry.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.solocraft.api.HunterStats;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.api.skill.AbilityDefinitions;
import org.junit.jupiter.api.Test;

class RangerAbilitiesTest {
    /**
     * Set only by ranger(), which each test calls before spawning elves.
     */
    private MinecraftServer server;

    private ServerPlayer ranger(float xRot) {
        server = TestHost.server();
        ServerPlayer p = TestHost.hunter(server, "r", HunterClassRegistry.RANGER, 0, 0, "Piercing Shot", "Grappling Arrow", "Suppression Volley");
        HunterStats.set(p, 0, 0, 0, 0, 0);
        p.setXRot(xRot);
        return p;
    }

    private LivingEntity elf(double x, double z) {
        return TestHost.spawn(server.overworld(), ModEntities.ICE_ELF_SCOUT.get(), x, 1, z);
    }

    @Test
    void piercingShotHitsFourOnTheLineWithFallingDamage() {
        ServerPlayer p = ranger(0);
        // Five scouts stand on the aim line at z 3, 5, 7, 9 and 11. Only the first four are hit,
        // and each takes less than the one before.
        LivingEntity[] line = {elf(0, 3), elf(0, 5), elf(0, 7), elf(0, 9), elf(0, 11)};
        // A scout 4 blocks off the line at x 4 must stay untouched.
        LivingEntity aside = elf(4, 5);
        AbilityDefinitions.CastResult r = AbilityDefinitions.cast(p, "Piercing Shot");
        assertEquals(4, r.acceptedTargets());
        float[] dealt = {5, 4.1F, 3.35F, 2.7F, 0};
        for (int i = 0; i < 5; i++) assertEquals(40 - dealt[i], line[i].getHealth(), 1e-3);
        assertEquals(40, aside.getHealth());
    }

    @Test
    void grapplingArrowPullsTowardTheBlockLookedAt() {
        // A pitch of -80 looks almost straight up at open sky, so there is no block to grab.
        ServerPlayer p = ranger(-80);
        assertTrue(AbilityDefinitions.cast(p, "Grappling Arrow").noEffect());
        p.setXRot(0);
        server.overworld().fill(new BlockPos(-2, 1, 10), new BlockPos(2, 5, 10), Blocks.STONE.defaultBlockState());
        AbilityDefinitions.CastResult r = AbilityDefinitions.cast(p, "Grappling Arrow");
        assertFalse(r.noEffect());
        assertTrue(r.manaSpent() > 0);
        assertEquals(0, p.getDeltaMovement().x, 1e-6);
        // The wall ahead at z 10 pulls the hunter forward and slightly up with no sideways x
        // motion.
        assertTrue(p.getDeltaMovement().z > .9 && p.getDeltaMovement().y > .2);
    }

    @Test
    void suppressionVolleyHitsAroundThePointLookedAt() {
        // At a pitch of 11.3 degrees down from the standard 1.62 eye height, the hunter looks at
        // the floor roughly 1.62 / tan(11.3°) ≈ 8.1 blocks ahead, near the scouts at (0, 8) and
        // (2, 9).
        ServerPlayer p = ranger(11.3F);
        LivingEntity a = elf(0, 8), b = elf(2, 9), far = elf(0, 16);
        AbilityDefinitions.CastResult r = AbilityDefinitions.cast(p, "Suppression Volley");
        assertEquals(2, r.acceptedTargets());
        for (LivingEntity e : new LivingEntity[] {a, b}) {
            assertEquals(37.5F, e.getHealth(), 1e-3);
            assertEquals(1, e.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
            assertTrue(e.hasEffect(MobEffects.WEAKNESS));
        }
        // The scout at z 16 is outside the volley area and keeps its full health with no weakness.
        assertEquals(40, far.getHealth());
        assertFalse(far.hasEffect(MobEffects.WEAKNESS));
    }
}
