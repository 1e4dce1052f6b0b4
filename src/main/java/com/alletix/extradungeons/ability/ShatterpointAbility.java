/*
 * Marks the valid target in sight within 22 blocks for 160 ticks through AssassinAbilityState,
 * then shows particles and a chime at it. With no target it calls noEffect and, unlike Mercy
 * Recall or Siphon Seal, sends no message.
 */
package com.alletix.extradungeons.ability;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.solocraft.api.skill.AbilityExecutor;

public final class ShatterpointAbility implements AbilityExecutor {
    private static final double RANGE = 22.0D;
    private static final int DURATION_TICKS = 160;

    @Override
    public void execute(AbilityContext context) {
        ServerPlayer player = context.player();
        ServerLevel level = context.level();
        // A 1.0 aim radius grows each candidate's box by a full block, so the look need not land
        // exactly on the target.
        LivingEntity target = HunterArsenalCombat.targetInSight(player, RANGE, 1.0D).orElse(null);
        if (target == null) {
            context.noEffect();
            return;
        }
        AssassinAbilityState.mark(player, target, DURATION_TICKS);
        // Particles are placed at 65% of the target's height and at its top, scaled by its
        // bounding box.
        level.sendParticles(ParticleTypes.WITCH, target.getX(), target.getY() + target.getBbHeight() * .65D, target.getZ(), 18, .28D, .4D, .28D, .03D);
        level.sendParticles(ParticleTypes.CRIT, target.getX(), target.getY() + target.getBbHeight(), target.getZ(), 10, .18D, .18D, .18D, .02D);
        level.playSound(null, BlockPos.containing(target.position()), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, .8F, .75F);
        context.acceptedTargets(1);
    }
}
