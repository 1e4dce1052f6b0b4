/*
 * Forge counterpart of the mine's exit logic. While a player is inside a Corrupted Forge instance,
 * ensureEmergencyExits records a milestone, restores a return anchor two blocks +Z from the player
 * start, and hands out one recall sigil per instance, tracked by the GRANTED persistent key.
 * currentForge resolves the instance from the runtime's saved id and gates both public entry
 * points. emergencyExit hands the exit to the dungeon runtime and clears GRANTED only on success.
 */
package com.alletix.extradungeons.dungeon;

import com.alletix.extradungeons.ability.ArsenalMilestones;
import com.alletix.extradungeons.registry.ModBlocks;
import com.alletix.extradungeons.registry.ModItems;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.solocraft.dungeon.runtime.DungeonInstanceSavedData;
import net.solocraft.procedures.DungeonDimensionPlayerLeavesDimensionProcedure;

public final class CorruptedForgeSafety {
    public static final ResourceLocation DUNGEON_ID =
            ResourceLocation.fromNamespaceAndPath("alletix_extra_dungeons", "corrupted_forge");
    private static final String GRANTED = "alletix_extra_dungeons.forge_recall_instance";

    private CorruptedForgeSafety() {}

    /**
     * Expects a non-null player attached to a server. A malformed stored id yields empty through
     * the catch, and the instance must match this dungeon, the player's current dimension and its
     * participant list.
     */
    public static Optional<DungeonInstanceSavedData.Instance> currentForge(ServerPlayer player) {
        String text = player.getPersistentData().getString("slr_dungeon_instance");
        if (text.isBlank()) return Optional.empty();
        try {
            return DungeonInstanceSavedData.get(player.server)
                    .getInstance(UUID.fromString(text))
                    .filter(instance -> DUNGEON_ID.equals(instance.dungeonId()))
                    .filter(instance -> instance.dimension().equals(player.level().dimension()))
                    .filter(instance -> instance.participants().contains(player.getUUID()));
        } catch (IllegalArgumentException ignored) {
            return Optional.empty();
        }
    }

    public static void ensureEmergencyExits(ServerPlayer player) {
        Optional<DungeonInstanceSavedData.Instance> current = currentForge(player);
        if (current.isEmpty()) {
            // Leaving the forge clears the grant key, so entering again yields a new sigil.
            player.getPersistentData().remove(GRANTED);
            return;
        }
        DungeonInstanceSavedData.Instance instance = current.get();
        // Runs on every call while the player is inside, before the sigil check, so the milestone
        // grant sees repeated calls for the same player.
        ArsenalMilestones.grant(player, "entered_corrupted_forge");
        BlockPos start = instance.playerStart().orElse(null);
        if (start != null) {
            // A start of (0, 70, 0) puts the anchor at (0, 70, 2). The block is rewritten only
            // when something else occupies that spot, and flag 3 updates neighbours and clients.
            BlockPos anchor = start.offset(0, 0, 2);
            if (!player.serverLevel().getBlockState(anchor).is(ModBlocks.FORGE_RETURN_ANCHOR.get())) {
                player.serverLevel().setBlock(anchor, ModBlocks.FORGE_RETURN_ANCHOR.get().defaultBlockState(), 3);
            }
        }
        // Stops here once this instance's sigil has been handed out, so the item and the message
        // come at most once per stay.
        if (instance.id().toString().equals(player.getPersistentData().getString(GRANTED))) return;
        ItemStack sigil = new ItemStack(ModItems.FORGE_RECALL_SIGIL.get());
        // Drops the sigil at the player when the inventory cannot take it.
        if (!player.addItem(sigil)) player.drop(sigil, false);
        player.getPersistentData().putString(GRANTED, instance.id().toString());
        player.sendSystemMessage(Component.literal(
                "Forge exits ready: use the Return Anchor at the entrance or right-click your Forge Recall Sigil to leave at any time."));
    }

    public static boolean emergencyExit(ServerPlayer player) {
        if (currentForge(player).isEmpty()) return false;
        // Returns the runtime's result unchanged; a failed exit keeps the grant key, so no second
        // sigil is issued.
        boolean escaped = DungeonDimensionPlayerLeavesDimensionProcedure.emergencyExit(player);
        if (escaped) player.getPersistentData().remove(GRANTED);
        return escaped;
    }
}
