// Stand-in for SoloCraft (leaving a dungeon): the emergency exit takes the player out of the instance, back to where
// they entered it in the overworld.
package net.solocraft.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.solocraft.dungeon.runtime.DungeonInstanceSavedData;

public final class DungeonDimensionPlayerLeavesDimensionProcedure {
    private DungeonDimensionPlayerLeavesDimensionProcedure() {
    }

    public static boolean emergencyExit(ServerPlayer player) {
        if (player.level() == player.server.overworld() || player.getPersistentData().getString("slr_dungeon_instance").isEmpty()) {
            return false;
        }
        CompoundTag back = DungeonInstanceSavedData.get(player.server).leave(player);
        player.teleportTo(player.server.overworld(), back.getDouble("X"), back.getDouble("Y"), back.getDouble("Z"),
                player.getYRot(), player.getXRot());
        return true;
    }
}
