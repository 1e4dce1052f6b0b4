/*
 * A non-stacking item that opens the hunter contract menu on use. The server builds a new menu for
 * each opening through SimpleMenuProvider, passing the window id, the inventory and the server
 * player, under a translated title. The client only reports success, and the ledger is not
 * consumed.
 */
package com.alletix.extradungeons.item;

import com.alletix.extradungeons.contract.HunterContractMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class HunterContractLedgerItem extends Item {
    public HunterContractLedgerItem() {
        super(new Properties().stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (id, inventory, p) -> new HunterContractMenu(id, inventory, serverPlayer),
                    Component.translatable("contracts.red.title")));
        }
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }
}
