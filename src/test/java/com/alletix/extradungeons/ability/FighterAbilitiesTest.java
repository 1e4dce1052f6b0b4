/*
 * Tests the fighter's Forge Rhythm, Flanking Step and Faultline Brand, each with one fighter at
 * (.5, .5) facing +z and one Cinder Acolyte ahead on the z axis. The hit helper advances the
 * server by a given number of ticks before a real melee attack, so the tick count decides how
 * charged each swing is. The helper returns the health the swing took off.
 */
package com.alletix.extradungeons.ability;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.registry.ModEffects;
import com.alletix.extradungeons.registry.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.solocraft.api.HunterStats;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.api.skill.AbilityDefinitions;
import org.junit.jupiter.api.Test;

class FighterAbilitiesTest {
    private final MinecraftServer server = TestHost.server();
    private ServerPlayer fighter;
    private LivingEntity enemy;

    /**
     * Must be called first in each test, because it fills the fighter and enemy fields that hit()
     * and the assertions use.
     */
    private void setUp(String name, String ability, double enemyZ) {
        fighter = TestHost.hunter(server, name, HunterClassRegistry.FIGHTER, .5, .5, ability);
        enemy = TestHost.spawn(server.overworld(), ModEntities.CINDER_ACOLYTE.get(), .5, 1, enemyZ);
    }

    /**
     * Running ticks before the attack lets the attack charge refill. hit(0) swings again at once
     * with little charge.
     */
    private float hit(int ticks) {
        server.runTicks(ticks);
        float before = enemy.getHealth();
        fighter.attack(enemy);
        return before - enemy.getHealth();
    }

    @Test
    void forgeRhythmGrowsOverThreeFullStrengthHitsInARow() {
        setUp("RhythmFighter", "Forge Rhythm", 1.5);
        // A base attack damage of 2 keeps the expected numbers small: 2.2, 2.4 and 2.7 are the
        // rising rhythm steps.
        fighter.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(2);
        assertFalse(AbilityDefinitions.cast(fighter, "Forge Rhythm").noEffect());
        assertEquals(2.2F, hit(10), 1e-3);
        // A swing with no recharge deals only .416, yet the next charged swing still gives the
        // second step of 2.4.
        assertEquals(.416F, hit(0), 1e-3);
        assertEquals(2.4F, hit(10), 1e-3);
        // A 70-tick pause drops the rhythm back to its first step of 2.2.
        assertEquals(2.2F, hit(70), 1e-3);
        assertEquals(2.4F, hit(10), 1e-3);
        assertEquals(2.7F, hit(10), 1e-3);
        assertEquals("Forge Rhythm: 3 / 3", fighter.receivedMessages().getLast().getString());
        // After the 3 / 3 hit, the next swing deals the plain base 2.
        assertEquals(2F, hit(10), 1e-3);
    }

    @Test
    void flankingStepSidestepsOnlyAlongAClearPath() {
        setUp("FlankFighter", "Flanking Step", 4.5);
        // Puts a stone wall at x 2 from z -1 to 3 on the +x side. The unshifted step toward it
        // reports no effect and leaves the fighter in place.
        server.overworld().fill(new BlockPos(2, 1, -1), new BlockPos(2, 2, 3), Blocks.STONE.defaultBlockState());
        assertTrue(AbilityDefinitions.cast(fighter, "Flanking Step").noEffect());
        assertEquals(new Vec3(.5, 1, .5), fighter.position());
        fighter.setShiftKeyDown(true);
        assertFalse(AbilityDefinitions.cast(fighter, "Flanking Step").noEffect());
        // With shift held, the step goes the other way and lands on the clear side at (-3, 1,
        // 1.5).
        assertEquals(new Vec3(-3, 1, 1.5), fighter.position());
    }

    @Test
    void faultlineBrandDamagesAndCutsArmourAQuarterUntilItWearsOff() {
        setUp("BrandFighter", "Faultline Brand", 3.5);
        // The 9 damage asserted below depends on these stat values.
        HunterStats.set(fighter, 100, 150, 0, 0, 0);
        float health = enemy.getHealth();
        double armor = enemy.getAttributeValue(Attributes.ARMOR);
        assertFalse(AbilityDefinitions.cast(fighter, "Faultline Brand").noEffect());
        assertEquals(health - 9, enemy.getHealth(), 1e-3);
        assertTrue(enemy.hasEffect(ModEffects.FAULTLINE));
        assertEquals(armor * .75, enemy.getAttributeValue(Attributes.ARMOR), 1e-6);
        // 121 ticks let the effect expire, and the acolyte's armour returns to its original value.
        server.runTicks(121);
        assertFalse(enemy.hasEffect(ModEffects.FAULTLINE));
        assertEquals(armor, enemy.getAttributeValue(Attributes.ARMOR), 1e-6);
    }
}
