/*
 * Defines an unbreakable, glowing metal block. When a player uses it with an empty hand, it asks
 * CorruptedForgeSafety for an emergency exit on the server and sends a chat notice if that request
 * returns false.
 */
package com.alletix.extradungeons.block;

import com.alletix.extradungeons.dungeon.CorruptedForgeSafety;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class ForgeReturnAnchorBlock extends Block {
    public ForgeReturnAnchorBlock() {
        // A destroy time of -1 means mining can't break the block, and a resistance of 3,600,000
        // gives it bedrock-level protection from explosions. noOcclusion keeps it from hiding the
        // faces of neighbouring blocks.
        super(BlockBehaviour.Properties.of()
                .strength(-1.0F, 3_600_000.0F)
                .sound(SoundType.METAL)
                .lightLevel(state -> 14)
                .noOcclusion());
    }

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            if (!CorruptedForgeSafety.emergencyExit(serverPlayer)) {
                player.sendSystemMessage(Component.literal(
                        "The anchor only responds inside your active Corrupted Forge."));
            }
        }
        // SUCCESS is returned on both sides, even after a refusal, so the click counts as handled.
        return InteractionResult.SUCCESS;
    }
}
