/*
 * Tests the support mage's Reversal Sigil, Siphon Seal and Mercy Recall, with allies that are
 * fighters joined to the mage's party through MageCombatHelper.formParty. Each test builds its own
 * server through the field initializer, places the mage at (.5, .5), and then checks health,
 * positions and effects after casts and attacks.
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
import net.minecraft.world.phys.Vec3;
import net.solocraft.api.HunterMana;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.api.skill.AbilityDefinitions;
import net.solocraft.util.MageCombatHelper;
import org.junit.jupiter.api.Test;

class SupportMageAbilitiesTest {
    private final MinecraftServer server = TestHost.server();

    private ServerPlayer mage(String ability) {
        // Every test names its mage "Mage", which works because each test gets a separate server.
        return TestHost.hunter(server, "Mage", HunterClassRegistry.SUPPORT_MAGE, .5, .5, ability);
    }

    private ServerPlayer ally(ServerPlayer mage, String name, double x, double z) {
        ServerPlayer ally = TestHost.hunter(server, name, HunterClassRegistry.FIGHTER, x, z);
        MageCombatHelper.formParty(mage, ally);
        return ally;
    }

    @Test
    void reversalSigilPreventsAndHealsTheAllysNextHitOnly() {
        // The ally stands 5 blocks along +x, and a yaw of -90 turns the mage to face +x toward it.
        ServerPlayer mage = mage("Reversal Sigil"), ally = ally(mage, "Ally", 5.5, .5);
        mage.setYRot(-90);
        assertFalse(AbilityDefinitions.cast(mage, "Reversal Sigil").noEffect());
        // The cast cost 20 of the mage's 500 mana.
        assertEquals(480, HunterMana.current(mage));
        ally.setHealth(10);
        ally.hurt(ally.damageSources().generic(), 8);
        // From 10 health, the 8-point hit is prevented and the ally ends at 12.52, higher than
        // before.
        assertEquals(12.52F, ally.getHealth(), 1e-3);
        assertTrue(ally.hasEffect(MobEffects.DAMAGE_RESISTANCE));
        ally.hurt(ally.damageSources().generic(), 8);
        // The sigil covers one hit only, so the second 8 lands in full: 12.52 to 4.52.
        assertEquals(4.52F, ally.getHealth(), 1e-3);
    }

    @Test
    void siphonSealHealsTheMostWoundedAllyOnPartyHitsOnly() {
        ServerPlayer mage = mage("Siphon Seal"), ally = ally(mage, "Ally", 2.5, 3.5);
        // The outsider is never added to the party, so its hits must not trigger the seal.
        ServerPlayer outsider = TestHost.hunter(server, "Other", HunterClassRegistry.FIGHTER, -1.5, 3.5);
        LivingEntity enemy = TestHost.spawn(server.overworld(), ModEntities.CINDER_ACOLYTE.get(), .5, 1, 5.5);
        assertFalse(AbilityDefinitions.cast(mage, "Siphon Seal").noEffect());
        mage.setHealth(15);
        ally.setHealth(10);
        outsider.attack(enemy);
        assertEquals(10, ally.getHealth());
        ally.attack(enemy);
        ally.attack(enemy);
        // Two ally hits in a row heal only 1 in total.
        assertEquals(11, ally.getHealth(), 1e-3);
        server.runTicks(10);
        mage.attack(enemy);
        // After 10 ticks the mage's own hit heals another 1. The heal goes to the ally at 11
        // rather than the mage at 15.
        assertEquals(12, ally.getHealth(), 1e-3);
        assertEquals(15, mage.getHealth());
    }

    @Test
    void mercyRecallBringsTheAllyBesideTheMageOnlyWhenThereIsRoom() {
        ServerPlayer mage = mage("Mercy Recall"), ally = ally(mage, "Ally", 12.5, .5);
        var level = server.overworld();
        // Fills stone around the mage and then clears only the mage's own two-block column, which
        // leaves no room beside the mage, so the recall reports no effect and the ally stays at x
        // 12.5.
        level.fill(new BlockPos(-2, 1, -2), new BlockPos(2, 2, 2), Blocks.STONE.defaultBlockState());
        level.fill(new BlockPos(0, 1, 0), new BlockPos(0, 2, 0), Blocks.AIR.defaultBlockState());
        assertTrue(AbilityDefinitions.cast(mage, "Mercy Recall").noEffect());
        assertEquals(new Vec3(12.5, 1, .5), ally.position());
        level.fill(new BlockPos(-2, 1, -2), new BlockPos(2, 2, 2), Blocks.AIR.defaultBlockState());
        assertFalse(AbilityDefinitions.cast(mage, "Mercy Recall").noEffect());
        // Once the stone is cleared, the ally lands at x 2 beside the mage and gets absorption and
        // resistance.
        assertEquals(new Vec3(2, 1, .5), ally.position());
        assertTrue(ally.hasEffect(MobEffects.ABSORPTION) && ally.hasEffect(MobEffects.DAMAGE_RESISTANCE));
    }
}
