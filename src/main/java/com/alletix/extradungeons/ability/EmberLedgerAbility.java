/*
 * Picks a focus entity in sight within 24 blocks, then gathers up to 4 valid, visible living
 * entities within 4 blocks of it, nearest first, and opens a ledger on them through
 * ForgeArsenalRuntime. Each target gets soul-fire particles, and the count is reported as accepted
 * targets.
 */
package com.alletix.extradungeons.ability;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.solocraft.api.skill.AbilityExecutor;

public final class EmberLedgerAbility implements AbilityExecutor {
    @Override
    public void execute(AbilityContext context) {
        ServerPlayer p = context.player();
        LivingEntity focus = HunterArsenalCombat.targetInSight(p, 24.0, 0.40).orElse(null);
        if (focus == null) {
            context.noEffect();
            return;
        }
        List<LivingEntity> targets = ForgeArsenalCombat.visibleAround(p, focus.position(), 4.0, 4);
        // The focus itself may fail visibleAround's checks, so the list can be empty even after a
        // focus was found.
        if (targets.isEmpty()) {
            context.noEffect();
            return;
        }
        ForgeArsenalRuntime.beginLedger(p, targets);
        for (LivingEntity target : targets) {
            context.level().sendParticles(ParticleTypes.SOUL_FIRE_FLAME, target.getX(), target.getY() + 1.0,
                    target.getZ(), 12, 0.30, 0.60, 0.30, 0.015);
        }
        context.level().playSound(null, p.blockPosition(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS,
                0.8F, 1.25F);
        context.acceptedTargets(targets.size()).stage(2);
    }
}
