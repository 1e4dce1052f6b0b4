/*
 * Applies config switches to red gate enemies as they join a level, and runs dungeon safety checks
 * on server players once per second. A joining red gate enemy is cancelled when red gate enemies
 * are disabled, or when it is an elite ice elf and elite ice elves are disabled. Entities flagged
 * slr_dungeon_spawned in their persistent data are exempt. The three safety checks run in a fixed
 * order on every 20th player tick.
 */
package com.alletix.extradungeons.event;

import com.alletix.extradungeons.config.DungeonConfig;
import com.alletix.extradungeons.dungeon.ArachnidMineSafety;
import com.alletix.extradungeons.dungeon.CorruptedForgeSafety;
import com.alletix.extradungeons.dungeon.FrozenOutpostSafety;
import com.alletix.extradungeons.entity.EliteIceElfEntity;
import com.alletix.extradungeons.entity.RedGateEnemy;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "alletix_extra_dungeons")
public final class DungeonGameEvents {
    private DungeonGameEvents() {
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof RedGateEnemy)) {
            return;
        }
        // The dungeon-spawn flag skips the config checks entirely, so flagged enemies join even
        // when their type is switched off.
        if (event.getEntity().getPersistentData().getBoolean("slr_dungeon_spawned")) {
            return;
        }
        if (!DungeonConfig.redGateEnemiesEnabled()
                || event.getEntity() instanceof EliteIceElfEntity && !DungeonConfig.eliteIceElfEnabled()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Non-server players are skipped, and tickCount % 20 limits the checks to one pass every
        // 20 ticks.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.tickCount % 20 != 0) {
            return;
        }

        FrozenOutpostSafety.ensureRecallCrystal(player);
        ArachnidMineSafety.ensureEmergencyExits(player);
        CorruptedForgeSafety.ensureEmergencyExits(player);
    }
}
