/*
 * Uses runestone items as a right click would and checks three outcomes: a player of the wrong
 * class gets FAIL, keeps the stone and is told which class can read it; the right class learns the
 * skill and the stone is used up; a stone for a skill already learned is used up and gives one
 * Runic Essence.
 */
package com.alletix.extradungeons.item;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.registry.ModItems;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredItem;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.api.skill.HunterSkills;
import org.junit.jupiter.api.Test;

class RunestoneTest {
    @Test
    void runestoneTeachesItsClassRefusesOthersAndTurnsDuplicatesIntoEssence() {
        MinecraftServer server = TestHost.server();
        ServerPlayer tanker = TestHost.hunter(server, "Tanker", HunterClassRegistry.TANKER, 2, 0);
        ServerPlayer ranger = TestHost.hunter(server, "Ranger", HunterClassRegistry.RANGER, 0, 0);
        // A Tanker holding the Assassin stone: nothing is learned and the single stone stays in
        // the hand.
        assertEquals(InteractionResult.FAIL, use(tanker, ModItems.RUNESTONE_SHATTERPOINT));
        assertEquals(1, tanker.getMainHandItem().getCount());
        assertFalse(HunterSkills.hasLearned(tanker, "Shatterpoint"));
        assertEquals("Only an Assassin can read this runestone.", tanker.receivedMessages().getLast().getString());
        use(tanker, ModItems.RUNESTONE_PIERCING_SHOT);
        // The message follows the stone's class, with "a" or "an" to match.
        assertEquals("Only a Ranger can read this runestone.", tanker.receivedMessages().getLast().getString());
        use(ranger, ModItems.RUNESTONE_PIERCING_SHOT);
        assertTrue(ranger.getMainHandItem().isEmpty());
        assertTrue(HunterSkills.hasLearned(ranger, "Piercing Shot"));
        use(ranger, ModItems.RUNESTONE_PIERCING_SHOT);
        assertTrue(ranger.getMainHandItem().isEmpty());
        // The essence lands in slot 1 because slot 0, the hand, still holds the stone during the
        // use, and the hand is empty once the call ends.
        ItemStack essence = ranger.getInventory().getItem(1);
        assertEquals(ModItems.RUNIC_ESSENCE.get(), essence.getItem());
        assertEquals(1, essence.getCount());
    }

    // A right click as the host makes it: one stone in the hand, the hand then takes the returned stack.
    private static InteractionResult use(ServerPlayer player, DeferredItem<ClassLockedRunestoneItem> stone) {
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(stone.get()));
        return player.useItem(InteractionHand.MAIN_HAND);
    }
}
