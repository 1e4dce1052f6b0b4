/*
 * Snares the living target in the player's sight within 18 blocks with assassin-scaled melee
 * damage, slowness, weakness and freezing, then yanks it toward a point just ahead of the player.
 * Without a target it reports no effect and does nothing else.
 */
package com.alletix.extradungeons.ability;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.solocraft.api.skill.AbilityExecutor;

public final class FrostwireSnareAbility implements AbilityExecutor{private static final double RANGE=18;public void execute(AbilityExecutor.AbilityContext context){ServerPlayer player=context.player();ServerLevel level=context.level();
LivingEntity target=HunterArsenalCombat.targetInSight(player,RANGE,.9).orElse(null);if(target==null){context.noEffect();return;}
float damage=HunterArsenalCombat.assassinPower(player,3.5,7.5);HunterArsenalCombat.hurtMelee(player,target,damage);
// Players get shorter durations than mobs: 30 against 65 ticks of slowness at amplifier 2.
target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,target instanceof Player?30:65,2,false,true),player);
target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS,target instanceof Player?25:50,0,false,true),player);
// Adds 80 frozen ticks, capped at the freeze threshold.
target.setTicksFrozen(Math.min(target.getTicksRequiredToFreeze(),target.getTicksFrozen()+80));
// The anchor sits 2.2 blocks ahead along the look direction.
Vec3 anchor=player.position().add(player.getLookAngle().normalize().scale(2.2));Vec3 pull=anchor.subtract(target.position());
// There is no pull within one block of the anchor. Targets with at least 120 max health move at
// 0.42 instead of 0.95, prior motion drops to 20%, and hurtMarked sends the new velocity to
// clients.
if(pull.lengthSqr()>1){double speed=target.getMaxHealth()>=120?.42:.95;target.setDeltaMovement(target.getDeltaMovement().scale(.2).add(pull.normalize().scale(speed)));target.hurtMarked=true;}
HunterArsenalCombat.particleLine(level,player.getEyePosition(),target.getBoundingBox().getCenter(),ParticleTypes.SNOWFLAKE,24);
level.sendParticles(ParticleTypes.ELECTRIC_SPARK,target.getX(),target.getY()+target.getBbHeight()*.5,target.getZ(),14,.25,.35,.25,.04);
level.playSound(null,BlockPos.containing(target.position()),SoundEvents.CHAIN_PLACE,SoundSource.PLAYERS,.9f,1.45f);context.acceptedTargets(1).stage(2);}}
