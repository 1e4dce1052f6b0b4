package com.alletix.extradungeons.ability;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.solocraft.api.skill.AbilityExecutor;

public final class CounterguardAbility implements AbilityExecutor {
    private static final int WINDOW_TICKS = 80;

    @Override
    public void execute(AbilityExecutor.AbilityContext context) {
        ServerPlayer player = context.player();
        TeamAbilityState.armCounterguard(player, WINDOW_TICKS);
        player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, WINDOW_TICKS, 0, false, true));
        context.level().sendParticles(ParticleTypes.ENCHANTED_HIT, player.getX(), player.getY() + 1.0D, player.getZ(),
                18, 0.55D, 0.80D, 0.55D, 0.08D);
        // ARMOR_EQUIP_IRON is a Holder, so value() gets the SoundEvent it wraps.
        context.level().playSound(null, player.blockPosition(), SoundEvents.ARMOR_EQUIP_IRON.value(),
                SoundSource.PLAYERS, 0.9F, 0.72F);
        context.acceptedTargets(1).stage(2);
    }
}
