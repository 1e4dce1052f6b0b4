/*
 * Strikes the entity in sight within 4.5 blocks with fighter damage of 6 plus a stat bonus of up
 * to 8. Only when that hit lands does it apply Faultline, play shield-break feedback and grant the
 * apply_faultline_brand milestone.
 */
package com.alletix.extradungeons.ability;

import com.alletix.extradungeons.registry.ModEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.solocraft.api.skill.AbilityExecutor;

public final class FaultlineBrandAbility implements AbilityExecutor {
    @Override
    public void execute(AbilityContext context) {
        ServerPlayer p = context.player();
        LivingEntity target = HunterArsenalCombat.targetInSight(p, 4.5, 0.30).orElse(null);
        // hurtFighter returns false for an invalid target, no line of sight, or damage the target
        // refuses, and any of these cancels the whole ability.
        if (target == null || !ForgeArsenalCombat.hurtFighter(p, target, ForgeArsenalCombat.fighterPower(p, 6.0, 8.0))) {
            context.noEffect();
            return;
        }
        // Players get a 60-tick brand and other entities 120; the caster is passed as the source
        // of the effect.
        target.addEffect(new MobEffectInstance(ModEffects.FAULTLINE, target instanceof Player ? 60 : 120, 0, false, true), p);
        context.level().sendParticles(ParticleTypes.ENCHANTED_HIT, target.getX(), target.getY() + 1.0,
                target.getZ(), 22, 0.40, 0.70, 0.40, 0.06);
        context.level().playSound(null, target.blockPosition(), SoundEvents.SHIELD_BREAK, SoundSource.PLAYERS,
                0.7F, 0.80F);
        ArsenalMilestones.grant(p, "apply_faultline_brand");
        context.acceptedTargets(1).stage(2);
    }
}
