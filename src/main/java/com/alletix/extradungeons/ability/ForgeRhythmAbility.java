/*
 * Starts the caster's forge rhythm window through the runtime, plays crit particles and an anvil
 * sound, and reports one accepted target at stage 2. The bonus damage itself comes later from the
 * runtime's damage handlers.
 */
package com.alletix.extradungeons.ability;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.solocraft.api.skill.AbilityExecutor;

public final class ForgeRhythmAbility implements AbilityExecutor{public void execute(AbilityExecutor.AbilityContext context){ServerPlayer p=context.player();ForgeArsenalRuntime.beginRhythm(p);
context.level().sendParticles(ParticleTypes.CRIT,p.getX(),p.getY()+1,p.getZ(),18,.45,.7,.45,.03);
context.level().playSound(null,p.blockPosition(),SoundEvents.ANVIL_USE,SoundSource.PLAYERS,.6f,1.7f);context.acceptedTargets(1).stage(2);}}
