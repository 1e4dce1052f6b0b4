/*
 * Gives a player inside an Arachnid Crystal Mine instance two ways out: a return anchor block
 * beside the instance's player start, and a recall rune item handed out once per instance.
 * currentMine resolves the player's active instance from persistent data and gates both
 * ensureEmergencyExits and emergencyExit. ensureEmergencyExits is built to be called repeatedly:
 * it restores the anchor on every call, while the RECALL_GRANTED_FOR key remembers which instance
 * already received a rune. emergencyExit hands the actual exit to the dungeon runtime and clears
 * that key only when the exit succeeds.
 */
package com.alletix.extradungeons.dungeon;

import com.alletix.extradungeons.registry.ModBlocks;
import com.alletix.extradungeons.registry.ModItems;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.solocraft.dungeon.runtime.DungeonInstanceSavedData;
import net.solocraft.procedures.DungeonDimensionPlayerLeavesDimensionProcedure;

/** Grants recall exits for the Arachnid Crystal Mine. */
public final class ArachnidMineSafety {
    public static final ResourceLocation DUNGEON_ID = ResourceLocation.fromNamespaceAndPath(
            "alletix_extra_dungeons", "arachnid_crystal_mine");
    /**
     * Persistent-data key holding the UUID string of the instance that last received a rune; an
     * empty or different value means a rune is still owed.
     */
    private static final String RECALL_GRANTED_FOR = "alletix_extra_dungeons.mine_recall_instance";

    private ArachnidMineSafety() {}

    public static void ensureEmergencyExits(ServerPlayer player) {
        Optional<DungeonInstanceSavedData.Instance> current = currentMine(player);
        if (current.isEmpty()) {
            // Clearing the key whenever the player is outside a mine means any later entry, even
            // into the same instance, grants a fresh rune.
            player.getPersistentData().remove(RECALL_GRANTED_FOR);
            return;
        }

        DungeonInstanceSavedData.Instance instance = current.get();
        // Runs before the grant check, so a removed or replaced anchor is put back on every call,
        // not only the first.
        ensureReturnAnchor(player.serverLevel(), instance);

        String instanceId = instance.id().toString();
        if (instanceId.equals(player.getPersistentData().getString(RECALL_GRANTED_FOR))) return;

        ItemStack recall = new ItemStack(ModItems.MINE_RECALL_RUNE.get());
        // When the inventory cannot take the rune, it is dropped at the player instead of being
        // lost.
        if (!player.addItem(recall)) player.drop(recall, false);
        player.getPersistentData().putString(RECALL_GRANTED_FOR, instanceId);
        player.sendSystemMessage(Component.literal(
                "Emergency exits ready: the Return Anchor is beside the entrance, and your Recall Rune works anywhere in the mine.")
                .withStyle(ChatFormatting.LIGHT_PURPLE));
    }

    private static void ensureReturnAnchor(ServerLevel level, DungeonInstanceSavedData.Instance instance) {
        BlockPos start = instance.playerStart().orElse(null);
        if (start == null) return;
        // The anchor sits two blocks along +Z from the start; a start of (10, 64, 5) puts it at
        // (10, 64, 7). Flag 3 updates neighbours and sends the change to clients.
        BlockPos anchorPos = start.offset(0, 0, 2);
        if (!level.getBlockState(anchorPos).is(ModBlocks.MINE_RETURN_ANCHOR.get())) {
            level.setBlock(anchorPos, ModBlocks.MINE_RETURN_ANCHOR.get().defaultBlockState(), 3);
        }
    }

    /**
     * Returns false and does nothing when the player is not in a valid mine instance; after a
     * successful exit the rune key is cleared, so the next entry grants again.
     */
    public static boolean emergencyExit(ServerPlayer player) {
        if (currentMine(player).isEmpty()) return false;
        boolean escaped = DungeonDimensionPlayerLeavesDimensionProcedure.emergencyExit(player);
        if (escaped) player.getPersistentData().remove(RECALL_GRANTED_FOR);
        return escaped;
    }

    public static Optional<DungeonInstanceSavedData.Instance> currentMine(ServerPlayer player) {
        if (player == null || player.server == null) return Optional.empty();
        // The dungeon runtime keeps the active instance id under this key; a blank value means no
        // instance.
        String instanceText = player.getPersistentData().getString("slr_dungeon_instance");
        if (instanceText.isBlank()) return Optional.empty();
        try {
            // The instance must belong to this dungeon, be in the dimension the player currently
            // stands in, and list the player as a participant; failing any check yields empty.
            return DungeonInstanceSavedData.get(player.server)
                    .getInstance(UUID.fromString(instanceText))
                    .filter(instance -> DUNGEON_ID.equals(instance.dungeonId()))
                    .filter(instance -> instance.dimension().equals(player.level().dimension()))
                    .filter(instance -> instance.participants().contains(player.getUUID()));
        } catch (IllegalArgumentException ignored) {
            // UUID.fromString throws IllegalArgumentException for a malformed stored id, which is
            // treated as no instance.
            return Optional.empty();
        }
    }
}
