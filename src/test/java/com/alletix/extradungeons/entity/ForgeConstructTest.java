/*
 * Checks the Corrupted Forge constructs: base health, attack and armor for six kinds, boss bars
 * for the last three, the sentinel's telegraphed ring strike and frontal guard against
 * projectiles, and the warden's low-health shockwave. Its bar helper reads a mob's private boss
 * bar and is also used by the other entity tests.
 */
package com.alletix.extradungeons.entity;

import static com.alletix.extradungeons.registry.ModEntities.*;
import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import java.lang.reflect.Field;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.solocraft.entity.SpiderWebEntity;
import org.junit.jupiter.api.Test;

class ForgeConstructTest {
    private final MinecraftServer server = TestHost.server();
    private final ServerLevel level = server.overworld();

    @Test
    void sixKindsWithVitalsAndChampionBossBars() throws Exception {
        ServerPlayer player = server.addPlayer("p", level, 0, 1, 20);
        var types = List.of(FORGE_SENTINEL, FURNACE_CRAWLER, CINDER_ACOLYTE, ANVILBREAKER, CRUCIBLE_KEEPER, FORGE_WARDEN);
        // Each row is health, attack damage and armor in the order of types. Kinds from index 3 on
        // show a boss bar to the nearby player.
        double[][] vitals = {{100, 13, 14}, {72, 11, 8}, {82, 10, 6}, {300, 21, 20}, {265, 16, 12}, {640, 26, 24}};
        for (int i = 0; i < 6; i++) {
            ForgeConstructEntity mob = TestHost.spawn(level, types.get(i).get(), 0, 1, 0);
            assertArrayEquals(vitals[i], new double[] {mob.getHealth(), mob.getAttributeValue(Attributes.ATTACK_DAMAGE),
                    mob.getAttributeValue(Attributes.ARMOR)});
            assertEquals(i >= 3, bar(mob).getPlayers().contains(player));
        }
    }

    @Test
    void telegraphedRingStrikeHurtsOnlyPlayersInsideIt() {
        ServerPlayer near = server.addPlayer("near", level, 2, 1, 0), off = server.addPlayer("off", level, 2.2, 1, 2.2);
        ForgeConstructEntity sentinel = TestHost.spawn(level, FORGE_SENTINEL.get(), 0, 1, 0);
        sentinel.setTarget(near);
        // After 64 ticks the sentinel is not yet winding up. The next tick starts the wind-up, and
        // a direct hit during it is refused.
        server.runTicks(64);
        assertFalse(sentinel.windingUp());
        server.tickServer();
        assertTrue(sentinel.windingUp());
        assertFalse(sentinel.doHurtTarget(near));
        // Damage lands 35 ticks after the wind-up started: 13 * 0.85 = 11.05 to near, leaving
        // 8.95. off, about 3.1 blocks out on the diagonal, is spared.
        server.runTicks(34);
        assertEquals(20F, near.getHealth());
        server.tickServer();
        assertEquals(20F - 13 * 0.85F, near.getHealth(), 1e-3);
        assertEquals(20F, off.getHealth());
    }

    @Test
    void lowHealthWardenShockwaveSparesTheSafeInnerRing() throws Exception {
        ServerPlayer inner = server.addPlayer("in", level, 2, 1, 0), ring = server.addPlayer("ring", level, 0, 1, 5);
        ForgeConstructEntity warden = TestHost.spawn(level, FORGE_WARDEN.get(), 0, 1, 0);
        // At 100 of 640 health the warden uses the shockwave. Within 110 ticks the player 2 blocks
        // away is spared and the one 5 blocks away is hurt, and the inner player's first message
        // starts with Shockwave.
        warden.setHealth(100);
        warden.setTarget(inner);
        server.runTicks(110);
        assertEquals(20F, inner.getHealth());
        assertTrue(ring.getHealth() < 20F);
        assertTrue(inner.receivedMessages().get(0).getString().startsWith("Shockwave"));
        assertEquals(100 / 640F, bar(warden).getProgress(), 1e-4);
    }

    @Test
    void sentinelTakesLessFromProjectilesInFront() {
        ForgeConstructEntity sentinel = TestHost.spawn(level, FORGE_SENTINEL.get(), 0, 1, 0);
        ServerPlayer front = server.addPlayer("front", level, 0, 1, 6), back = server.addPlayer("back", level, 0, 1, -6);
        SpiderWebEntity shot = new SpiderWebEntity(SpiderWebEntity.TYPE, level);
        var sources = level.damageSources();
        // A projectile from the front deals 6 of 10 (100 to 94). Shots from behind and melee hits
        // deal the full 10 each, down to 74.
        sentinel.hurt(sources.mobProjectile(shot, front), 10);
        assertEquals(94F, sentinel.getHealth(), 1e-3);
        sentinel.hurt(sources.mobProjectile(shot, back), 10);
        sentinel.hurt(sources.mobAttack(front), 10);
        assertEquals(74F, sentinel.getHealth(), 1e-3);
    }

    /**
     * Returns the first ServerBossEvent field declared on the mob's own class, read through
     * reflection. It returns null when that class declares none, since superclass fields are not
     * searched.
     */
    static ServerBossEvent bar(Object mob) throws ReflectiveOperationException {
        for (Field f : mob.getClass().getDeclaredFields()) {
            if (f.getType() == ServerBossEvent.class) {
                f.setAccessible(true);
                return (ServerBossEvent) f.get(mob);
            }
        }
        return null;
    }
}
