/*
 * Drives the contract feature end to end on a test server. Players open the ledger item's menu and
 * click slots to accept, cancel and claim contracts. Kills inside a dungeon instance credit the
 * players in it, and saved progress survives a restart through a shared WorldStore. Small helpers
 * wrap each step so the one long test reads as a script.
 */
package com.alletix.extradungeons.contract;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.dungeon.FrozenOutpostSafety;
import com.alletix.extradungeons.registry.ModEntities;
import com.alletix.extradungeons.registry.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.dungeon.runtime.DungeonInstanceSavedData;
import net.solocraft.dungeon.runtime.DungeonInstanceSavedData.Instance;
import org.junit.jupiter.api.Test;

class HunterContractTest {
    private static ServerPlayer hunter(MinecraftServer s, String name) {
        return TestHost.hunter(s, name, HunterClassRegistry.FIGHTER, 0, 0);
    }

    /**
     * Puts the ledger in hotbar slot 0 and uses it with the main hand; the cast expects that use
     * to leave a HunterContractMenu open.
     */
    private static HunterContractMenu open(ServerPlayer p) {
        p.getInventory().setItem(0, new ItemStack(ModItems.HUNTER_CONTRACT_LEDGER.get()));
        p.useItem(InteractionHand.MAIN_HAND);
        return (HunterContractMenu) p.containerMenu;
    }

    private static void click(ServerPlayer p, int slot) { p.containerMenu.clicked(slot, 0, ClickType.PICKUP, p); }

    /**
     * Returns the text of the most recent chat message the player received.
     */
    private static String last(ServerPlayer p) { return p.receivedMessages().getLast().getString(); }

    /**
     * Looks up an advancement by key in the alletix_extra_dungeons namespace and reports whether
     * the player has finished it.
     */
    private static boolean done(ServerPlayer p, String key) {
        return p.getAdvancements().getOrStartProgress(p.server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("alletix_extra_dungeons", key))).isDone();
    }

    private static ContractProgress progress(ServerPlayer p) { return HunterContractData.get(p.server).progress(p.getUUID()); }

    /**
     * Creates a Frozen Outpost instance in a test dimension with one empty encounter named e, and
     * enters each given player into it.
     */
    private static Instance dungeon(MinecraftServer s, ServerPlayer... players) {
        DungeonInstanceSavedData data = DungeonInstanceSavedData.get(s);
        Instance inst = data.create(FrozenOutpostSafety.DUNGEON_ID, ResourceKey.create(Registries.DIMENSION,
                ResourceLocation.parse("alletix_extra_dungeons:contract_test")), new BlockPos(0, 1, 0), List.of(),
                List.of(new DungeonInstanceSavedData.EncounterState("e", List.of())));
        for (ServerPlayer p : players) data.enter(p, inst);
        return inst;
    }

    /**
     * Spawns the mob through the instance's first encounter so it belongs to the dungeon, then
     * kills it with a huge hit attributed to the given player.
     */
    private static void kill(MinecraftServer s, Instance inst, EntityType<?> type, ServerPlayer by) {
        LivingEntity mob = (LivingEntity) type.create(s.getLevel(inst.dimension()));
        mob.moveTo(2, 1, 2, 0, 0);
        assertTrue(inst.spawn(s.getLevel(inst.dimension()), inst.encounters().get(0), mob));
        mob.hurt(by.damageSources().playerAttack(by), 1e6f);
    }

    @Test
    void ledgerContractsCreditClaimAndSurviveRestart() {
        MinecraftServer.WorldStore store = new MinecraftServer.WorldStore();
        MinecraftServer server = TestHost.server(store);
        ServerPlayer a = hunter(server, "Ca"), b = hunter(server, "Cb"), c = hunter(server, "Cc");
        HunterContractMenu menu = open(a);
        // The listed contracts start at menu slot 0, and slot 8 holds The Forge Warden.
        assertEquals("Outpost Patrol", menu.getContainer().getItem(0).getHoverName().getString());
        assertEquals("The Forge Warden", menu.getContainer().getItem(8).getHoverName().getString());
        // Accepting the contract in slot 1 grants contract_accepted, and clicking a second
        // contract while one is active is refused with a message.
        click(a, 1);
        assertTrue(done(a, "contract_accepted"));
        click(a, 0);
        assertEquals("Another contract is active: finish or cancel it first.", last(a));
        // The first click on slot 18 leaves the contract active and a second click clears it, so
        // cancelling takes two clicks.
        click(a, 18);
        assertEquals("outpost_elites", progress(a).active());
        click(a, 18);
        assertEquals("", progress(a).active());
        click(a, 1);
        // b and c accept the same contract, then c is switched to creative, which stops it
        // receiving credit.
        for (ServerPlayer p : List.of(b, c)) { open(p); click(p, 1); }
        c.setGameMode(GameType.CREATIVE);
        Instance inst = dungeon(server, a, b, c);
        // a's kill credits a and b alike but not creative c, and a is messaged with the running
        // count.
        kill(server, inst, ModEntities.ELITE_ICE_ELF.get(), a);
        assertEquals("Outpost Elites: 1/2", last(a));
        // After one tick the still-open menu shows the count in the lore of slot 13.
        server.runTicks(1);
        assertEquals("Progress: 1/2", menu.getContainer().getItem(13).get(DataComponents.LORE).lines().get(0).getString());
        assertEquals(1, progress(b).count());
        assertEquals(0, progress(c).count());
        // b's kill also completes a's contract.
        kill(server, inst, ModEntities.ELITE_ICE_ELF.get(), b);
        assertEquals("Contract complete: claim your reward in the Hunter Contract Ledger.", last(a));
        // Restarting on the same store checks that completed but unclaimed progress is saved.
        server.stop();

        server = TestHost.server(store);
        a = hunter(server, "Ca");
        open(a);
        Inventory inv = a.getInventory();
        // Slots 1 to 35 are filled with paper and slot 0 holds the ledger, so no slot fits the
        // reward and the claim in slot 21 is refused.
        for (int i = 1; i < 36; i++) inv.setItem(i, new ItemStack(Items.PAPER, 64));
        click(a, 21);
        assertEquals("No inventory slot fits the reward.", last(a));
        // A stack of 62 runic essence leaves room for 2, and the claim tops it up to 64 in that
        // same slot.
        inv.setItem(7, new ItemStack(ModItems.RUNIC_ESSENCE.get(), 62));
        click(a, 21);
        assertEquals(64, inv.getItem(7).getCount());
        assertTrue(done(a, "contract_claimed_frozen_outpost"));
        inv.clearContent();
        inst = dungeon(server, a);
        // Accepts the slot 2 contract, kills the warden and claims in slot 23 twenty-four times.
        // Completions go from 1 to 25, so contracts_completed_10 flips exactly when n reaches 10.
        for (int n = 2; n <= 25; n++) {
            click(a, 2);
            kill(server, inst, ModEntities.FROSTBOUND_WARDEN.get(), a);
            click(a, 23);
            assertEquals(n >= 10, done(a, "contracts_completed_10"));
        }
        // Each of the 24 claims added one Frozen Sigil to the same stack.
        assertEquals(ModItems.FROZEN_SIGIL.get(), inv.getItem(2).getItem());
        assertEquals(24, inv.getItem(2).getCount());
        assertTrue(done(a, "contracts_completed_25"));
    }
}
