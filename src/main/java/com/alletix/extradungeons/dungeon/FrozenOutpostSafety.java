/*
 * Keeps Frozen Outpost instances escapable and patches instances built from an older layout.
 * ensureRecallCrystal is the per-player entry point: once currentFrozenOutpost confirms a valid
 * outpost instance, it moves outdated encounter spawn markers, opens blocked passage end-caps
 * listed by OutpostPassages, restores the return anchor, and finally grants one recall crystal per
 * instance. Two persistent keys coordinate this across calls, one naming the instance already
 * given a crystal, the other the instance whose passages were already examined. emergencyExit
 * hands the exit to the dungeon runtime.
 */
package com.alletix.extradungeons.dungeon;

import com.alletix.extradungeons.AlletixExtraDungeons;
import com.alletix.extradungeons.registry.ModBlocks;
import com.alletix.extradungeons.registry.ModItems;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.solocraft.dungeon.runtime.DungeonInstanceSavedData;
import net.solocraft.procedures.DungeonDimensionPlayerLeavesDimensionProcedure;

/** Provides return exits for the Frozen Outpost and repairs older instances of it. */
public final class FrozenOutpostSafety {
    public static final ResourceLocation DUNGEON_ID = ResourceLocation.fromNamespaceAndPath(
            "alletix_extra_dungeons", "frozen_outpost");
    private static final String RECALL_GRANTED_FOR = "alletix_extra_dungeons.outpost_recall_instance";
    /**
     * Holds the id of the instance whose passages were already examined, whether or not anything
     * was opened, so the block scan runs once per instance.
     */
    private static final String PASSAGES_CHECKED_FOR = "alletix_extra_dungeons.outpost_passages_0101";
    /**
     * Template-relative player start; subtracting it from an instance's player start gives the
     * template origin, e.g. start (122, 64, 240) gives origin (100, 63, 200).
     */
    private static final BlockPos AUTHORED_PLAYER_START = new BlockPos(22, 1, 40);
    // Current spawn positions, relative to the template origin, keyed by authored marker id.
    private static final Map<String, BlockPos> CORRECTED_LEGACY_MARKERS = Map.ofEntries(
            Map.entry("kennel_1", new BlockPos(8, 1, 12)),
            Map.entry("kennel_2", new BlockPos(10, 1, 12)),
            Map.entry("kennel_3", new BlockPos(8, 1, 16)),
            Map.entry("kennel_4", new BlockPos(10, 1, 16)),
            Map.entry("kennel_5", new BlockPos(8, 1, 20)),
            Map.entry("kennel_6", new BlockPos(10, 1, 20)),
            Map.entry("kennel_7", new BlockPos(8, 1, 22)),
            Map.entry("kennel_8", new BlockPos(10, 1, 22)),
            Map.entry("ambush_1", new BlockPos(24, 1, 12)),
            Map.entry("ambush_2", new BlockPos(27, 1, 12)),
            Map.entry("ambush_3", new BlockPos(30, 1, 12)),
            Map.entry("ambush_4", new BlockPos(24, 1, 16)),
            Map.entry("ambush_5", new BlockPos(29, 1, 16)),
            Map.entry("ambush_6", new BlockPos(24, 1, 21)),
            Map.entry("ambush_7", new BlockPos(27, 1, 21)),
            Map.entry("ambush_8", new BlockPos(30, 1, 21)));

    private FrozenOutpostSafety() {}

    public static void ensureRecallCrystal(ServerPlayer player) {
        Optional<DungeonInstanceSavedData.Instance> current = currentFrozenOutpost(player);
        if (current.isEmpty()) {
            player.getPersistentData().remove(RECALL_GRANTED_FOR);
            // Both keys are dropped outside the outpost, so a later entry repeats the passage
            // check and the crystal grant.
            player.getPersistentData().remove(PASSAGES_CHECKED_FOR);
            return;
        }

        // Marker repair has no key of its own and runs on every call; repeated calls do not move
        // markers again, because markers already at their corrected spot are skipped.
        repairLegacySpawnMarkers(current.get());
        repairPassageEndcaps(player, current.get());
        ensureReturnAnchor(player.serverLevel(), current.get());
        String instanceId = current.get().id().toString();
        // The repairs above still run for players who already hold this instance's crystal.
        if (instanceId.equals(player.getPersistentData().getString(RECALL_GRANTED_FOR))) return;

        ItemStack recall = new ItemStack(ModItems.OUTPOST_RECALL_CRYSTAL.get());
        if (!player.addItem(recall)) player.drop(recall, false);
        player.getPersistentData().putString(RECALL_GRANTED_FOR, instanceId);
        player.sendSystemMessage(Component.literal(
                "Emergency exits ready: use the glowing Return Anchor by the entrance, or right-click the Recall Crystal anywhere.")
                .withStyle(ChatFormatting.AQUA));
    }

    private static void repairPassageEndcaps(ServerPlayer player,
                                             DungeonInstanceSavedData.Instance instance) {
        String id = instance.id().toString();
        if (id.equals(player.getPersistentData().getString(PASSAGES_CHECKED_FOR))) return;
        List<DungeonInstanceSavedData.PlacedRoom> rooms = instance.rooms();
        BlockPos start = instance.playerStart().orElse(null);
        // Only a layout containing barracks_ markers counts as the expanded layout this repair
        // targets.
        boolean expanded = instance.encounters().stream().flatMap(e -> e.markers().stream())
                .anyMatch(m -> m.id().startsWith("barracks_"));
        // Any instance not shaped as one unrotated outpost room with a known start is marked
        // examined and never scanned.
        if (start == null || !expanded || rooms.size() != 1
                || rooms.getFirst().rotation() != Rotation.NONE
                || !DUNGEON_ID.equals(rooms.getFirst().structureId())) {
            player.getPersistentData().putString(PASSAGES_CHECKED_FOR, id);
            return;
        }
        DungeonInstanceSavedData.Bounds bounds = rooms.getFirst().bounds();
        BlockPos origin = start.subtract(AUTHORED_PLAYER_START);
        // The room must sit exactly at the computed origin and measure 45 by 15 by 45; otherwise
        // the cell offsets would not line up with the template.
        if (!origin.equals(bounds.min()) || bounds.sizeX() != 45 || bounds.sizeY() != 15 || bounds.sizeZ() != 45) {
            player.getPersistentData().putString(PASSAGES_CHECKED_FOR, id);
            return;
        }
        ServerLevel level = player.serverLevel();
        for (OutpostPassages.Cell cell : OutpostPassages.cells()) {
            BlockPos pos = origin.offset(cell.x(), cell.y(), cell.z());
            // Returns without recording the instance, so an unloaded chunk or an out-of-bounds
            // cell postpones the whole repair to a later call.
            if (!bounds.contains(pos) || !level.hasChunkAt(pos)) return;
            BlockState state = level.getBlockState(pos);
            // Every cell must be air or the expected end-cap block, chiseled deepslate on layer 1
            // and deepslate bricks above it; any other block means a different layout, and the
            // instance is marked examined and left untouched.
            if (!state.isAir() && !state.is(cell.y() == 1
                    ? Blocks.CHISELED_DEEPSLATE : Blocks.DEEPSLATE_BRICKS)) {
                player.getPersistentData().putString(PASSAGES_CHECKED_FOR, id);
                return;
            }
        }
        // Clearing starts only after the full scan passes, so the passages open together or not at
        // all. With origin (100, 63, 200), cell (9, 1, 7) clears (109, 64, 207).
        int repaired = 0;
        for (OutpostPassages.Cell cell : OutpostPassages.cells()) {
            BlockPos pos = origin.offset(cell.x(), cell.y(), cell.z());
            if (!level.getBlockState(pos).isAir()) {
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                repaired++;
            }
        }
        // Recorded even when every cell was already air, so the scan is not repeated.
        player.getPersistentData().putString(PASSAGES_CHECKED_FOR, id);
        if (repaired > 0) AlletixExtraDungeons.LOGGER.info(
                "Opened {} legacy Outpost passage end-cap blocks in instance {}.", repaired, instance.id());
    }

    private static void ensureReturnAnchor(ServerLevel level, DungeonInstanceSavedData.Instance instance) {
        BlockPos start = instance.playerStart().orElse(null);
        if (start == null) return;
        BlockPos anchorPos = start.offset(0, 0, 2);
        // Placed two blocks +Z from the start and rewritten only when missing, using flag 3 to
        // update neighbours and clients.
        if (!level.getBlockState(anchorPos).is(ModBlocks.OUTPOST_RETURN_ANCHOR.get())) {
            level.setBlock(anchorPos, ModBlocks.OUTPOST_RETURN_ANCHOR.get().defaultBlockState(), 3);
        }
    }

    public static boolean emergencyExit(ServerPlayer player) {
        if (currentFrozenOutpost(player).isEmpty()) return false;
        boolean escaped = DungeonDimensionPlayerLeavesDimensionProcedure.emergencyExit(player);
        // Only the crystal key is cleared here; the passage key stays until the player is seen
        // outside the outpost.
        if (escaped) player.getPersistentData().remove(RECALL_GRANTED_FOR);
        return escaped;
    }

    public static Optional<DungeonInstanceSavedData.Instance> currentFrozenOutpost(ServerPlayer player) {
        // Returns empty for a null player or server, a blank or malformed stored id, or an
        // instance of another dungeon, another dimension or without this player as a participant.
        if (player == null || player.server == null) return Optional.empty();
        String instanceText = player.getPersistentData().getString("slr_dungeon_instance");
        if (instanceText.isBlank()) return Optional.empty();
        try {
            return DungeonInstanceSavedData.get(player.server)
                    .getInstance(UUID.fromString(instanceText))
                    .filter(instance -> DUNGEON_ID.equals(instance.dungeonId()))
                    .filter(instance -> instance.dimension().equals(player.level().dimension()))
                    .filter(instance -> instance.participants().contains(player.getUUID()));
        } catch (IllegalArgumentException ignored) {
            return Optional.empty();
        }
    }

    private static void repairLegacySpawnMarkers(DungeonInstanceSavedData.Instance instance) {
        BlockPos start = instance.playerStart().orElse(null);
        if (start == null) return;
        BlockPos origin = start.subtract(AUTHORED_PLAYER_START);
        int repaired = 0;
        for (DungeonInstanceSavedData.EncounterState encounter : instance.encounters()) {
            // Skips encounters that are already completed or have tracked mobs, so markers never
            // move during an active fight.
            if (encounter.completed() || !encounter.trackedMobs().isEmpty()) continue;
            int repairedBeforeEncounter = repaired;
            for (DungeonInstanceSavedData.EncounterMarker marker : encounter.markers()) {
                String authoredId = authoredMarkerId(marker.id());
                // For a persisted id such as ambush_2_7 the lookup key is ambush_2; a bare
                // kennel_1 strips to kennel and finds no entry.
                BlockPos relative = CORRECTED_LEGACY_MARKERS.get(authoredId);
                if (relative == null) continue;
                BlockPos corrected = origin.offset(relative);
                if (corrected.equals(marker.position())) continue;
                // The marker is removed before being re-added at the corrected position; if that
                // add is refused, the original marker is put back, so the encounter keeps its
                // spawn point.
                if (!encounter.removeMarker(marker.id())) continue;
                if (encounter.addMarker(marker.id(), marker.role(), corrected)) {
                    repaired++;
                } else {
                    encounter.addMarker(marker);
                }
            }
            // Progress is reset only for an encounter where at least one marker moved, found by
            // comparing the count before and after that encounter.
            if (repaired > repairedBeforeEncounter) encounter.resetProgress();
        }
        if (repaired > 0) {
            AlletixExtraDungeons.LOGGER.info(
                    "Repaired {} obstructed Frozen Outpost spawn marker(s) in instance {}.",
                    repaired, instance.id());
        }
    }

    /** Strips a trailing "_<digits>" suffix from a persisted marker id, if present. */
    private static String authoredMarkerId(String persistedId) {
        // An underscore at index 0 or as the last character leaves the id unchanged, as does any
        // non-digit after the last underscore; e.g. kennel_3_12 becomes kennel_3, while kennel_x
        // stays as it is.
        int suffix = persistedId.lastIndexOf('_');
        if (suffix <= 0 || suffix == persistedId.length() - 1) return persistedId;
        for (int index = suffix + 1; index < persistedId.length(); index++) {
            if (!Character.isDigit(persistedId.charAt(index))) return persistedId;
        }
        return persistedId.substring(0, suffix);
    }
}
