/*
 * Links the caster to one ally for 200 ticks. It picks the ally in sight within 20 blocks, or else
 * the one lowestHealthAlly returns within 20. It records the link in TeamAbilityState, gives both
 * players 100 ticks of Absorption I, and draws a particle line with a shield sound between them.
 * With no ally it reports no effect.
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
import net.solocraft.api.skill.AbilityExecutor;

public final class AegisRelayAbility implements AbilityExecutor {
    private static final int DURATION_TICKS = 200;

    @Override
    public void execute(AbilityContext context) {
        ServerPlayer caster = context.player();
        // Prefer the ally being looked at, otherwise fall back to the most wounded ally nearby
        Optional<ServerPlayer> ally = HunterArsenalCombat.allyInSight(caster, 20.0)
                .or(() -> HunterArsenalCombat.lowestHealthAlly(caster, 20.0));
        if (ally.isEmpty()) {
            // The true flag shows the message on the action bar instead of in chat.
            caster.displayClientMessage(
                    Component.literal("No allied player is in range.").withStyle(ChatFormatting.RED), true);
            context.noEffect();
            return;
        }
        ServerPlayer target = ally.get();
        // The relay lasts twice as long as the Absorption given below, so the shield wears off
        // halfway through the link.
        TeamAbilityState.applyAegisRelay(caster, target, DURATION_TICKS, 3);
        // Arguments are duration 100, amplifier 0 (level I), not ambient, and particles visible.
        caster.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 0, false, true));
        target.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 0, false, true));
        HunterArsenalCombat.particleLine(context.level(), caster.getEyePosition(), target.getEyePosition(), ParticleTypes.END_ROD, 18);
        context.level().playSound(null, target.blockPosition(), SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 0.9F, 1.2F);
        // Reports a single accepted target and stage 3 to the ability context.
        context.acceptedTargets(1).stage(3);
    }
}
