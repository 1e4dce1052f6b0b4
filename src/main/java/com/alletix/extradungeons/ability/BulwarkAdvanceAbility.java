package com.alletix.extradungeons.ability;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.solocraft.api.skill.AbilityExecutor;

public final class BulwarkAdvanceAbility implements AbilityExecutor {
    private static final int DURATION_TICKS = 160;

    @Override
    public void execute(AbilityContext context) {
        ServerPlayer player = context.player();
        TeamAbilityState.beginBulwarkAdvance(player, DURATION_TICKS);
        // The effect duration is DURATION_TICKS, so speed and the team state end together.
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, DURATION_TICKS, 0, false, true));
        // Clouds spread wide but low near the feet; the second burst below is centred at body
        // height.
        context.level().sendParticles(ParticleTypes.CLOUD, player.getX(), player.getY() + 0.15D, player.getZ(),
                24, 0.7D, 0.12D, 0.7D, 0.04D);
        context.level().sendParticles(ParticleTypes.WAX_ON, player.getX(), player.getY() + 1.0D, player.getZ(),
                18, 0.65D, 0.80D, 0.65D, 0.04D);
        context.level().playSound(null, player.blockPosition(), SoundEvents.IRON_GOLEM_REPAIR, SoundSource.PLAYERS,
                0.85F, 0.8F);
        context.acceptedTargets(1).stage(3);
    }
}
