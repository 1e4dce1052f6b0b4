/*
 * Launches the player toward the first solid block along the look direction within 30 blocks,
 * drawing a spark line and playing a chain sound at the impact point.
 */
package com.alletix.extradungeons.ability;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.solocraft.api.skill.AbilityExecutor;

public final class GrapplingArrowAbility implements AbilityExecutor{private static final double RANGE=30;public void execute(AbilityExecutor.AbilityContext context){ServerPlayer player=context.player();ServerLevel level=context.level();
Vec3 start=player.getEyePosition();Vec3 intended=start.add(player.getLookAngle().normalize().scale(RANGE));
HitResult hit=level.clip(new ClipContext(start,intended,ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,player));
// Hitting no block, or one closer than 3 blocks (9 squared), gives no effect.
if(hit.getType()==HitResult.Type.MISS||hit.getLocation().distanceToSqr(start)<9){context.noEffect();return;}
// Speed grows with distance from the feet and caps at 1.65: 10 blocks gives 0.45 + 0.55 = 1.0, and
// the cap is reached past about 21.8 blocks.
Vec3 destination=hit.getLocation();Vec3 pull=destination.subtract(player.position());double speed=Math.min(1.65,.45+pull.length()*.055);
// Vertical speed gets 0.12 extra and at least 0.22, so even a downward pull lifts the player.
Vec3 velocity=pull.normalize().scale(speed);velocity=new Vec3(velocity.x,Math.max(.22,velocity.y+.12),velocity.z);
// Resetting fallDistance discards fall built up before launch, and hurtMarked makes the server
// send the new motion to the client.
player.setDeltaMovement(velocity);player.hasImpulse=true;player.hurtMarked=true;player.fallDistance=0;
HunterArsenalCombat.particleLine(level,start,destination,ParticleTypes.ELECTRIC_SPARK,24);
level.sendParticles(ParticleTypes.CLOUD,player.getX(),player.getY()+.2,player.getZ(),10,.25,.08,.25,.05);
level.playSound(null,BlockPos.containing(destination),SoundEvents.CHAIN_PLACE,SoundSource.PLAYERS,.8f,1.45f);context.stage(2);}}
