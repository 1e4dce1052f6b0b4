/*
 * Dashes the player up to 10 blocks along their look direction, stopped early by the first block
 * collider. Targets along that path take melee damage scaled by HunterArsenalCombat.assassinPower
 * and are then frozen and slowed. The player is then pushed forward with speed based on the free
 * distance, particles and a sound are played, and the hit count and stage go back to the context.
 */
package com.alletix.extradungeons.ability;

import java.util.List;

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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.solocraft.api.skill.AbilityExecutor;

public final class WhiteoutRushAbility implements AbilityExecutor {
    /**
     * Full dash length in blocks, measured from the player's mid-body height.
     */
    private static final double RANGE = 10.0;

    @Override
    public void execute(AbilityContext context) {
        ServerPlayer player = context.player();
        ServerLevel level = context.level();
        Vec3 start = player.position().add(0.0, player.getBbHeight() * 0.5, 0.0);
        Vec3 direction = player.getLookAngle().normalize();
        Vec3 intended = start.add(direction.scale(RANGE));
        // Only block colliders stop the ray, and fluids are ignored. The end point is the hit
        // location, or the full range on a miss.
        HitResult wall = level.clip(new ClipContext(start, intended, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        Vec3 end = wall.getType() == HitResult.Type.MISS ? intended : wall.getLocation();
        double available = start.distanceTo(end);
        // Under 1.5 free blocks nothing is hurt or moved, and the context is told there was no
        // effect.
        if (available < 1.5) {
            context.noEffect();
            return;
        }
        List<LivingEntity> targets = HunterArsenalCombat.targetsAlongLine(player, start, end, 1.15, 5);
        float damage = HunterArsenalCombat.assassinPower(player, 4.0, 8.0);
        int struck = 0;
        for (LivingEntity target : targets) {
            // A target that hurtMelee rejects gets no freeze or slow and is not counted.
            if (!HunterArsenalCombat.hurtMelee(player, target, damage)) {
                continue;
            }
            // Adds 55 frozen ticks, capped at the freeze threshold.
            target.setTicksFrozen(Math.min(target.getTicksRequiredToFreeze(), target.getTicksFrozen() + 55));
            // Slowness at amplifier 1 lasts 20 ticks on players and 40 on other entities.
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, target instanceof Player ? 20 : 40, 1, false, true), player);
            struck++;
        }
        // Dash speed scales with the free distance, capped so the player stays controllable.
        double dashSpeed = Math.min(1.75, 0.65 + available * 0.105);
        // At 1.5 blocks the speed is 0.65 + 0.1575 = 0.8075, and at the full 10 blocks it is 1.7.
        Vec3 velocity = direction.scale(dashSpeed);
        // Vertical speed is clamped to between -0.1 and 0.55, so looking steeply up or down
        // neither launches the player nor slams them down.
        player.setDeltaMovement(velocity.x, Math.max(-0.1, Math.min(0.55, velocity.y)), velocity.z);
        player.hasImpulse = true;
        // hurtMarked makes the server send the new motion to the client.
        player.hurtMarked = true;
        // Resetting fall distance keeps the dash from adding to fall damage.
        player.fallDistance = 0.0F;
        HunterArsenalCombat.particleLine(level, start, end, ParticleTypes.SNOWFLAKE, 28);
        level.sendParticles(ParticleTypes.CLOUD, player.getX(), player.getY() + 0.2, player.getZ(), 18, 0.35, 0.12, 0.35, 0.05);
        level.playSound(null, BlockPos.containing(player.position()), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0F, 1.35F);
        // The stage is 3 when three or more targets were struck and 2 otherwise, even when nothing
        // was hit.
        context.acceptedTargets(struck).stage(struck >= 3 ? 3 : 2);
    }
}
