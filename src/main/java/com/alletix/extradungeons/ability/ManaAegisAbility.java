/*
 * Starts the aegis for the casting player through ForgeArsenalRuntime, then shows enchant
 * particles and a chime around them.
 */
package com.alletix.extradungeons.ability;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.solocraft.api.skill.AbilityExecutor;

public final class ManaAegisAbility implements AbilityExecutor {
    @Override
    public void execute(AbilityContext context) {
        ServerPlayer p = context.player();
        ForgeArsenalRuntime.beginAegis(p);
        context.level().sendParticles(ParticleTypes.ENCHANT, p.getX(), p.getY() + 1.0D, p.getZ(), 32, .7D, .9D, .7D, .03D);
        context.level().playSound(null, p.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, .9F, 1.25F);
        // Always reports one accepted target and stage 2, since beginAegis returns nothing to
        // check.
        context.acceptedTargets(1).stage(2);
    }
}
