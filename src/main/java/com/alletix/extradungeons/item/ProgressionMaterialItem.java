/*
 * A plain progression material whose rarity and single gray tooltip line are fixed per instance by
 * the constructor, so one class can serve several materials.
 */
package com.alletix.extradungeons.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;

public final class ProgressionMaterialItem extends Item {
    private final String description;

    public ProgressionMaterialItem(Rarity rarity, String description) {
        super(new Properties().rarity(rarity));
        this.description = description;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal(description).withStyle(ChatFormatting.GRAY));
    }
}
