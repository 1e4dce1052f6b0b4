/*
 * Covers the Frozen Outpost repair done by a check 20 ticks after entry. Legacy encounter markers
 * move to new spots only in idle encounters and only when the place is free. Sealed passages open
 * only in one exact room layout with the expected end-cap blocks.
 */
package com.alletix.extradungeons.dungeon;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.registry.ModEntities;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.solocraft.dungeon.runtime.DungeonInstanceSavedData;
import net.solocraft.dungeon.runtime.DungeonInstanceSavedData.*;
import org.junit.jupiter.api.Test;

class FrozenOutpostRepairTest {
    static final BlockPos O = new BlockPos(0, 64, 0), START = O.offset(22, 1, 40);
    static final ResourceLocation ID = FrozenOutpostSafety.DUNGEON_ID;
    final MinecraftServer s = TestHost.server();
    final ServerLevel lv = s.createLevel(ResourceKey.create(Registries.DIMENSION, ID));
    final ServerPlayer p = s.addPlayer("p", s.overworld(), 5, 1, 5);
    final DungeonInstanceSavedData data = DungeonInstanceSavedData.get(s);

    /**
     * Builds a marker whose mob kind is mob, one block above O, offset by x and z.
     */
    static EncounterMarker m(String id, int x, int z) { return new EncounterMarker(id, "mob", O.offset(x, 1, z)); }

    Instance enter(List<PlacedRoom> rooms, List<EncounterState> encounters) {
        Instance i = data.create(ID, lv.dimension(), START, rooms, encounters);
        data.enter(p, i);
        return i;
    }

    @Test
    void legacyMarkersMoveOnlyInIdleEncountersAndOnlyToFreePlaces() {
        // idle is started with nothing spawned, done will be completed, and busy gets a spawned
        // scout. taken also holds guard_0 at 10,16 and its kennel marker stays put, which shows a
        // move into an occupied place is skipped.
        EncounterState idle = new EncounterState("a", List.of(m("kennel_1_3", 3, 3), m("ambush_8_0", 4, 4), m("scout_1_0", 5, 5)));
        EncounterState done = new EncounterState("b", List.of(m("kennel_2_0", 6, 6)));
        EncounterState busy = new EncounterState("c", List.of(m("kennel_3_0", 7, 7)));
        EncounterState taken = new EncounterState("d", List.of(m("kennel_4_0", 8, 8), m("guard_0", 10, 16)));
        Instance i = enter(List.of(), List.of(idle, done, busy, taken));
        // All four encounters are marked started, and only done is also completed.
        i.encounters().forEach(e -> e.setProgress(true, e == done));
        i.spawn(lv, busy, ModEntities.ICE_ELF_SCOUT.get().create(lv));
        s.runTicks(20);
        // In idle, kennel_1_3 moves to 8,12 and ambush_8_0 moves to 30,21, scout_1_0 stays where
        // it was, and the started flag is cleared.
        assertEquals(Set.of(m("kennel_1_3", 8, 12), m("ambush_8_0", 30, 21), m("scout_1_0", 5, 5)), Set.copyOf(idle.markers()));
        assertFalse(idle.started());
        // Completed and busy encounters keep both their markers and their flags.
        assertEquals(List.of(m("kennel_2_0", 6, 6)), done.markers());
        assertEquals(List.of(m("kennel_3_0", 7, 7)), busy.markers());
        assertEquals(Set.of(m("kennel_4_0", 8, 8), m("guard_0", 10, 16)), Set.copyOf(taken.markers()));
        assertTrue(taken.started() && busy.started() && done.completed());
    }

    /**
     * Lays a stone floor and fills the passage cells with low on the y=1 layer, air on y=5 and
     * high elsewhere. It then enters an instance with the given rooms and one marker, and reports
     * whether every cell is air after a check.
     */
    boolean opens(PlacedRoom room, int rooms, String marker, Block low, Block high) {
        lv.fill(O, O.offset(44, 0, 44), Blocks.STONE.defaultBlockState());
        for (OutpostPassages.Cell c : OutpostPassages.cells())
            lv.setBlock(O.offset(c.x(), c.y(), c.z()), (c.y() == 1 ? low : c.y() == 5 ? Blocks.AIR : high).defaultBlockState(), 3);
        enter(Collections.nCopies(rooms, room), List.of(new EncounterState("e", List.of(m(marker, 1, 1)))));
        s.runTicks(20);
        return OutpostPassages.cells().stream().allMatch(c -> lv.getBlockState(O.offset(c.x(), c.y(), c.z())).isAir());
    }

    @Test
    void passagesOpenOnlyInTheSingleUnrotatedOutpostRoomWithItsOwnEndCaps() {
        PlacedRoom room = new PlacedRoom(ID, Rotation.NONE, new Bounds(O, 45, 15, 45));
        Block ch = Blocks.CHISELED_DEEPSLATE, br = Blocks.DEEPSLATE_BRICKS;
        // With only a scout_1 marker the passages stay shut, while the case that passes uses
        // barracks_1.
        assertFalse(opens(room, 1, "scout_1", ch, br));
        // Two rooms, a rotated room, another dungeon's room id, an origin shifted by one and a
        // room 44 deep each keep the passages shut.
        assertFalse(opens(room, 2, "barracks_1", ch, br));
        assertFalse(opens(new PlacedRoom(ID, Rotation.CLOCKWISE_90, room.bounds()), 1, "barracks_1", ch, br));
        assertFalse(opens(new PlacedRoom(ArachnidMineSafety.DUNGEON_ID, Rotation.NONE, room.bounds()), 1, "barracks_1", ch, br));
        assertFalse(opens(new PlacedRoom(ID, Rotation.NONE, new Bounds(O.offset(1, 0, 0), 45, 15, 45)), 1, "barracks_1", ch, br));
        assertFalse(opens(new PlacedRoom(ID, Rotation.NONE, new Bounds(O, 45, 15, 44)), 1, "barracks_1", ch, br));
        // Wrong end caps, either bricks on the low layer or stone on the high ones, keep them shut
        // too.
        assertFalse(opens(room, 1, "barracks_1", br, br));
        assertFalse(opens(room, 1, "barracks_1", ch, Blocks.STONE));
        assertTrue(opens(room, 1, "barracks_1", ch, br));
    }
}
