/*
 * A single-use escape item for the Arachnid Crystal Mine. The server hands the player to
 * ArachnidMineSafety, and one rune is spent only when the exit succeeds. A failed exit costs
 * nothing and sends a gray reminder.
 */
package com.alletix.extradungeons.item;

import com.alletix.extradungeons.dungeon.ArachnidMineSafety;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

public final class MineRecallRuneItem extends Item {
    public MineRecallRuneItem() {
        super(new Properties().rarity(Rarity.RARE));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            if (ArachnidMineSafety.emergencyExit(serverPlayer)) {
                stack.shrink(1);
            } else {
                serverPlayer.sendSystemMessage(Component.literal(
                        "The rune only works inside an active Arachnid Crystal Mine.").withStyle(ChatFormatting.GRAY));
            }
        }
        // Success is returned even on the client and after a refused exit, so whether a rune was
        // used is seen only in the stack count.
        return InteractionResultHolder.success(stack);
    }
}
