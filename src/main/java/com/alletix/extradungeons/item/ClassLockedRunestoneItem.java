/*
 * A consumable skill runestone locked to one hunter class. On the server, using it compares the
 * player's class id with the one given at construction. A matching player either learns the
 * ability or, if they already know it, gets a Runic Essence instead. Either way one runestone is
 * used up. A wrong class loses nothing and gets a red refusal. The tooltip shows the ability and
 * class name passed in.
 */
package com.alletix.extradungeons.item;

import com.alletix.extradungeons.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.api.skill.HunterSkills;

public final class ClassLockedRunestoneItem extends Item {
    private final String ability;
    private final ResourceLocation classId;
    /**
     * Used only in chat text and the tooltip; the class check compares classId.
     */
    private final String className;

    public ClassLockedRunestoneItem(String ability, ResourceLocation classId, String className) {
        super(new Properties().rarity(Rarity.RARE));
        this.ability = ability;
        this.classId = classId;
        this.className = className;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client skips all of this but still returns success, so the hand swings while the
        // server decides.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            if (!HunterClassRegistry.of(serverPlayer).id().equals(classId)) {
                // Chooses the article from the first letter, so "Ranger" gives "a Ranger". Only
                // uppercase vowels count, and an empty className throws here.
                String article = "AEIOU".indexOf(className.charAt(0)) < 0 ? "a " : "an ";
                serverPlayer.sendSystemMessage(Component.literal("Only " + article + className + " can read this runestone.")
                        .withStyle(ChatFormatting.RED));
                // Returning fail before shrinking keeps the whole stack.
                return InteractionResultHolder.fail(stack);
            }
            if (HunterSkills.hasLearned(serverPlayer, ability)) {
                ItemStack essence = new ItemStack(ModItems.RUNIC_ESSENCE.get());
                // When the inventory cannot take the essence, it is dropped at the player instead.
                if (!serverPlayer.addItem(essence)) serverPlayer.drop(essence, false);
                serverPlayer.sendSystemMessage(Component.literal("You already know " + ability
                        + "; the runestone crumbles into Runic Essence.").withStyle(ChatFormatting.GRAY));
            } else {
                HunterSkills.learn(serverPlayer, ability);
                serverPlayer.sendSystemMessage(Component.literal("You learned " + ability + ".")
                        .withStyle(ChatFormatting.AQUA));
            }
            // Shrinks in both branches, so a runestone is spent even when the ability was already
            // known.
            stack.shrink(1);
        }
        return InteractionResultHolder.success(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Teaches " + ability).withStyle(ChatFormatting.AQUA));
        tooltip.add(Component.literal(className + " only").withStyle(ChatFormatting.GRAY));
    }
}
