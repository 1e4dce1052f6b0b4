/*
 * Chooses a center for a lattice started by ForgeArsenalRuntime.beginLattice. The center is the
 * feet of the valid target in sight within 20 blocks, or else the top face of the block looked at.
 * Any other block face, a miss, an unloaded chunk or a spot outside the world border calls
 * noEffect.
 */
package com.alletix.extradungeons.ability;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.solocraft.api.skill.AbilityExecutor;

public final class StasisLatticeAbility implements AbilityExecutor {
    @Override
    public void execute(AbilityContext context) {
        ServerPlayer p = context.player();
        // A tight .35 aim radius means near-misses fall through to the block path.
        LivingEntity target = HunterArsenalCombat.targetInSight(p, 20.0D, .35D).orElse(null);
        Vec3 center;
        if (target != null) {
            center = target.position();
        } else {
            Vec3 start = p.getEyePosition();
            BlockHitResult hit = context.level().clip(new ClipContext(start, start.add(p.getLookAngle().scale(20.0D)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
            if (hit.getType() != HitResult.Type.BLOCK || hit.getDirection() != Direction.UP) {
                context.noEffect();
                return;
            }
            // Lifted .02 above the top face so the point sits clearly in the space above the
            // block.
            center = hit.getLocation().add(0.0D, .02D, 0.0D);
        }
        if (!context.level().hasChunkAt(BlockPos.containing(center)) || !context.level().getWorldBorder().isWithinBounds(BlockPos.containing(center))) {
            context.noEffect();
            return;
        }
        ForgeArsenalRuntime.beginLattice(p, center);
        context.acceptedTargets(1).stage(2);
    }
}
