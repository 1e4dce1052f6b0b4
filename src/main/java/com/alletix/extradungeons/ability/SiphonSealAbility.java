/*
 * Seals the enemy in sight within 24 blocks through TeamAbilityState for 240 ticks and makes it
 * glow for the same time, credited to the caster. With no target the caster gets a red action-bar
 * message and noEffect is called. Otherwise a witch-particle trail runs from the caster's eyes to
 * the target.
 */
package com.alletix.extradungeons.ability;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.solocraft.api.skill.AbilityExecutor;

public final class SiphonSealAbility implements AbilityExecutor {
    private static final int DURATION_TICKS = 240;

    @Override
    public void execute(AbilityContext context) {
        ServerPlayer player = context.player();
        // An aim radius of .8 grows each candidate's box by 0.8 blocks along a ray that stops at
        // the first solid block.
        Optional<LivingEntity> target = HunterArsenalCombat.targetInSight(player, 24.0D, .8D);
        if (target.isEmpty()) {
            player.displayClientMessage(Component.literal("No enemy is in sight.").withStyle(ChatFormatting.RED), true);
            context.noEffect();
            return;
        }
        LivingEntity sealed = target.get();
        TeamAbilityState.applySiphonSeal(player, sealed, DURATION_TICKS);
        // Reuses DURATION_TICKS, so the glow lasts as long as the duration passed for the seal, 12
        // seconds.
        sealed.addEffect(new MobEffectInstance(MobEffects.GLOWING, DURATION_TICKS, 0, false, true), player);
        HunterArsenalCombat.particleLine(context.level(), player.getEyePosition(), sealed.getBoundingBox().getCenter(), ParticleTypes.WITCH, 18);
        context.level().sendParticles(ParticleTypes.HAPPY_VILLAGER, sealed.getX(), sealed.getY() + sealed.getBbHeight() * .6D, sealed.getZ(), 18, .4D, .5D, .4D, .03D);
        context.level().playSound(null, sealed.blockPosition(), SoundEvents.EVOKER_PREPARE_SUMMON, SoundSource.PLAYERS, .7F, 1.45F);
        context.acceptedTargets(1).stage(3);
    }
}
