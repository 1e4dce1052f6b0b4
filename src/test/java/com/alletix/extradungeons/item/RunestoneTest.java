package com.alletix.extradungeons.item;

import static org.junit.jupiter.api.Assertions.*;

import com.alletix.extradungeons.TestHost;
import com.alletix.extradungeons.registry.ModItems;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.api.skill.HunterSkills;
import org.junit.jupiter.api.Test;

class RunestoneTest {
    @Test
    void runestoneTeachesItsClassRefusesOthersAndTurnsDuplicatesIntoEssence() {
        MinecraftServer server = TestHost.server();
        ServerPlayer tanker = TestHost.hunter(server, "Tanker", HunterClassRegistry.TANKER, 2, 0);
        ServerPlayer ranger = TestHost.hunter(server, "Ranger", HunterClassRegistry.RANGER, 0, 0);
        InteractionResultHolder<ItemStack> refused = use(tanker, 1);
        assertEquals(InteractionResult.FAIL, refused.getResult());
        assertEquals(1, refused.getObject().getCount());
        assertFalse(HunterSkills.hasLearned(tanker, "Piercing Shot"));
        assertEquals("Only a Ranger can read this runestone.", tanker.receivedMessages().getLast().getString());
        assertTrue(use(ranger, 1).getObject().isEmpty());
        assertTrue(HunterSkills.hasLearned(ranger, "Piercing Shot"));
        assertEquals(1, use(ranger, 2).getObject().getCount());
        ItemStack essence = ranger.getInventory().getItem(1);
        assertEquals(ModItems.RUNIC_ESSENCE.get(), essence.getItem());
        assertEquals(1, essence.getCount());
    }

    private static InteractionResultHolder<ItemStack> use(ServerPlayer player, int count) {
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(ModItems.RUNESTONE_PIERCING_SHOT.get(), count));
        return player.getMainHandItem().getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
    }
}
