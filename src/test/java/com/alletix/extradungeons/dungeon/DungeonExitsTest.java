/*
 * Checks the exits of the three mod dungeons. A periodic check inside each dungeon gives the
 * player that dungeon's recall item and places its return anchor. In the Frozen Outpost the same
 * check also moves legacy markers and opens sealed passages. Each recall item or anchor sends the
 * player out only from its own dungeon. IDS, NAMES, item and anchor share one index d from 0 to 2,
 * so each dungeon is addressed by that number.
 */
package com.alletix.extradungeons.dungeon;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.registry.ModBlocks;
import com.alletix.extradungeons.registry.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.solocraft.dungeon.runtime.DungeonInstanceSavedData;
import net.solocraft.dungeon.runtime.DungeonInstanceSavedData.*;
import net.solocraft.procedures.DungeonDimensionPlayerLeavesDimensionProcedure;
import org.junit.jupiter.api.Test;

class DungeonExitsTest {
    /**
     * O is the room origin, START lies 22 east, 40 south and 1 up from it, and ANCHOR is two
     * blocks south of START at 122,65,142.
     */
    static final BlockPos O = new BlockPos(100, 64, 100), START = O.offset(22, 1, 40), ANCHOR = START.offset(0, 0, 2);
    static final ResourceLocation[] IDS = {FrozenOutpostSafety.DUNGEON_ID, ArachnidMineSafety.DUNGEON_ID, CorruptedForgeSafety.DUNGEON_ID};
    static final String[] NAMES = {"Frozen Outpost", "Arachnid Crystal Mine", "Corrupted Forge"};
    final MinecraftServer s = TestHost.server();
    /**
     * The player starts in the overworld at 5,1,5, the spot the exit tests expect after leaving.
     */
    final ServerPlayer p = s.addPlayer("p", s.overworld(), 5, 1, 5);
    final DungeonInstanceSavedData data = DungeonInstanceSavedData.get(s);

    Item item(int d) { return List.of(ModItems.OUTPOST_RECALL_CRYSTAL, ModItems.MINE_RECALL_RUNE, ModItems.FORGE_RECALL_SIGIL).get(d).get(); }
    Block anchor(int d) { return List.of(ModBlocks.OUTPOST_RETURN_ANCHOR, ModBlocks.MINE_RETURN_ANCHOR, ModBlocks.FORGE_RETURN_ANCHOR).get(d).get(); }
    ServerLevel level(int d) { return s.createLevel(ResourceKey.create(Registries.DIMENSION, IDS[d])); }
    /**
     * Sums the item over the whole main inventory, so split stacks still add up.
     */
    int count(Item item) { return p.getInventory().items.stream().filter(st -> st.getItem() == item).mapToInt(ItemStack::getCount).sum(); }

    /**
     * Makes an instance in dungeon d's dimension at START and enters the player into it.
     */
    Instance enter(int d, List<PlacedRoom> rooms, List<EncounterState> encounters) {
        Instance i = data.create(IDS[d], level(d).dimension(), START, rooms, encounters);
        data.enter(p, i);
        return i;
    }

    // Checks 20 ticks apart grant one item and the anchor; leaving (host exit) clears the grant, so a return grants again.
    void grantsExits(int d, Instance i, Runnable inside) {
        // After 40 ticks two checks have run, yet exactly one item has been given.
        s.runTicks(40);
        assertEquals(1, count(item(d)));
        assertTrue(p.serverLevel().getBlockState(ANCHOR).is(anchor(d)));
        inside.run();
        // The emergency exit clears the grant, so after re-entering and waiting 20 ticks the count
        // reaches 2.
        DungeonDimensionPlayerLeavesDimensionProcedure.emergencyExit(p);
        s.runTicks(20);
        data.enter(p, i);
        s.runTicks(20);
        assertEquals(2, count(item(d)));
    }

    @Test
    void frozenOutpostGrantsExitsRepairsMarkersAndOpensPassagesOnce() {
        ServerLevel lv = level(0);
        lv.fill(O, O.offset(44, 0, 44), Blocks.STONE.defaultBlockState());
        // Seals every passage cell with chiseled deepslate on its y=1 layer and deepslate bricks
        // elsewhere, the end caps the opening expects.
        for (OutpostPassages.Cell c : OutpostPassages.cells())
            lv.setBlock(O.offset(c.x(), c.y(), c.z()), (c.y() == 1 ? Blocks.CHISELED_DEEPSLATE : Blocks.DEEPSLATE_BRICKS).defaultBlockState(), 3);
        EncounterState e = new EncounterState("kennel", List.of(new EncounterMarker("kennel_1_3", "hound", O.offset(3, 1, 3)),
                new EncounterMarker("barracks_2_0", "elf", O.offset(5, 1, 5))));
        // A single unrotated outpost room of 45 by 15 by 45 at O, the one layout in which passages
        // open.
        Instance i = enter(0, List.of(new PlacedRoom(IDS[0], Rotation.NONE, new Bounds(O, 45, 15, 45))), List.of(e));
        // The encounter is started but not completed and has no mobs, so the check moves its
        // kennel_1_3 marker from 3,3 to 8,12 and clears started.
        e.setProgress(true, false);
        s.runTicks(20);
        assertTrue(e.markers().contains(new EncounterMarker("kennel_1_3", "hound", O.offset(8, 1, 12))));
        assertFalse(e.started());
        assertTrue(OutpostPassages.cells().stream().allMatch(c -> lv.getBlockState(O.offset(c.x(), c.y(), c.z())).isAir()));
        // A block put back into a passage after opening survives later checks, so passages open
        // only once.
        BlockPos cap = O.offset(9, 2, 7);
        lv.setBlock(cap, Blocks.DEEPSLATE_BRICKS.defaultBlockState(), 3);
        grantsExits(0, i, () -> assertTrue(lv.getBlockState(cap).is(Blocks.DEEPSLATE_BRICKS)));
    }

    @Test
    void arachnidMineGrantsRuneOncePerVisitAndAnchor() {
        Instance i = enter(1, List.of(), List.of());
        // Leaving before the first check gives nothing, and 19 ticks after re-entry is one short
        // of the 20-tick check.
        p.teleportTo(s.overworld(), 5, 1, 5, 0, 0);
        s.runTicks(20);
        data.enter(p, i);
        s.runTicks(19);
        assertEquals(0, count(item(1)), "nothing outside the mine's level, nor before the 20th tick");
        grantsExits(1, i, () -> {});
    }

    @Test
    void corruptedForgeGrantsSigilAnchorAndMilestone() {
        // Entering the Corrupted Forge also unlocks the entered_corrupted_forge advancement.
        grantsExits(2, enter(2, List.of(), List.of()), () -> assertTrue(p.getAdvancements().getOrStartProgress(
                s.getAdvancements().get(ResourceLocation.parse("alletix_extra_dungeons:entered_corrupted_forge"))).isDone()));
    }

    /**
     * Uses dungeon d's exit either as its anchor block placed at ANCHOR, with the hit point at
     * that block's centre, or as its recall item held in the main hand.
     */
    void click(int d, boolean block, ItemStack stack) {
        if (block) {
            p.serverLevel().setBlock(ANCHOR, anchor(d).defaultBlockState(), 3);
            p.serverLevel().getBlockState(ANCHOR).useWithoutItem(p.level(), p, new BlockHitResult(new Vec3(122.5, 65.5, 142.5), Direction.UP, ANCHOR, false));
        } else {
            p.setItemSlot(EquipmentSlot.MAINHAND, stack);
            p.useItem(InteractionHand.MAIN_HAND);
        }
    }

    // In another dungeon the exit refuses, naming its own; in its own dungeon it sends the player back out.
    void exitsOnlyInOwnDungeon(boolean block) {
        // Each exit is first used in the next dungeon, (d+1)%3, where the player stays, the item
        // is kept and the message names the exit's own dungeon. It is then used in its own
        // dungeon, where it returns the player to 5,1,5.
        for (int d = 0; d < 3; d++) {
            ItemStack stack = new ItemStack(item(d));
            enter((d + 1) % 3, List.of(), List.of());
            click(d, block, stack);
            assertSame(level((d + 1) % 3), p.level());
            assertEquals(1, stack.getCount());
            assertTrue(p.receivedMessages().getLast().getString().contains(NAMES[d]));
            DungeonDimensionPlayerLeavesDimensionProcedure.emergencyExit(p);
            enter(d, List.of(), List.of());
            click(d, block, stack);
            assertSame(s.overworld(), p.level());
            assertEquals(new Vec3(5, 1, 5), p.position());
            // The block path never touches the stack, so it stays at 1; the recall item is used
            // up.
            assertEquals(block ? 1 : 0, stack.getCount());
        }
    }

    @Test
    void returnAnchorsSendOutOnlyInsideTheirDungeon() {
        exitsOnlyInOwnDungeon(true);
    }

    @Test
    void recallItemsSendOutAndAreUsedUpOnlyInsideTheirDungeon() {
        exitsOnlyInOwnDungeon(false);
    }
}
