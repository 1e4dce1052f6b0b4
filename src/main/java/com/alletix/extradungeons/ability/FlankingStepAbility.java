/*
 * Sidesteps around the entity in sight within 8 blocks. It takes the level direction toward that
 * entity, then moves 3.5 blocks to one side and 1 block forward. It teleports only if safeStep
 * allows the move, then stops the player's motion, draws a cloud trail and grants the
 * use_flanking_step milestone.
 */
package com.alletix.extradungeons.ability;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.solocraft.api.skill.AbilityExecutor;

public final class FlankingStepAbility implements AbilityExecutor {
    @Override
    public void execute(AbilityContext context) {
        ServerPlayer p = context.player();
        LivingEntity target = HunterArsenalCombat.targetInSight(p, 8.0, 0.40).orElse(null);
        if (target == null) {
            context.noEffect();
            return;
        }
        // The y part is dropped so the step stays level, which safeStep requires.
        Vec3 forward = target.position().subtract(p.position()).multiply(1.0, 0.0, 1.0);
        // Under 0.2 blocks of level separation the direction is too short to use, so the ability
        // does nothing.
        if (forward.lengthSqr() < 0.04) {
            context.noEffect();
            return;
        }
        forward = forward.normalize();
        double[] lateral = ArsenalRules.flankDirection(forward.x, forward.z, p.isShiftKeyDown());
        // With forward and lateral both unit length, the end is about 3.64 blocks away (√(3.5² +
        // 1)), inside safeStep's 5-block limit.
        Vec3 sideways = new Vec3(lateral[0], 0.0, lateral[1]).scale(3.5);
        Vec3 start = p.position();
        Vec3 end = start.add(sideways).add(forward);
        if (!ForgeArsenalCombat.safeStep(p, end)) {
            context.noEffect();
            return;
        }
        p.teleportTo(end.x, end.y, end.z);
        // Zeroing motion and setting hurtMarked sends the stop to the client; resetting
        // fallDistance drops any fall built up before the teleport.
        p.setDeltaMovement(Vec3.ZERO);
        p.hurtMarked = true;
        p.fallDistance = 0.0F;
        HunterArsenalCombat.particleLine(context.level(), start.add(0.0, 0.5, 0.0), end.add(0.0, 0.5, 0.0),
                ParticleTypes.CLOUD, 18);
        context.level().playSound(null, p.blockPosition(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS,
                0.8F, 1.5F);
        ArsenalMilestones.grant(p, "use_flanking_step");
        // Unlike the other abilities here, no stage is set.
        context.acceptedTargets(1);
    }
}
