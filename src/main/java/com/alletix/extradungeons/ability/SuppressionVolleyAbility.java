/*
 * Rains a volley on an area centered where the 30-block look ray hits a block, or 18 blocks along
 * the look if it hits nothing. Up to ten valid targets in a 4.5-block box around the center,
 * nearest first, take rangerPower damage with base 2.5 and cap 5, then slowness and weakness. The
 * reported stage rises from 2 to 3 once five targets are hit.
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

public final class SuppressionVolleyAbility implements AbilityExecutor {
    private static final double RANGE = 30.0D;
    private static final double RADIUS = 4.5D;

    @Override
    public void execute(AbilityContext context) {
        ServerPlayer player = context.player();
        ServerLevel level = context.level();
        Vec3 start = player.getEyePosition();
        Vec3 intendedEnd = start.add(player.getLookAngle().normalize().scale(RANGE));
        HitResult hit = level.clip(new ClipContext(start, intendedEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // A block hit is lifted .15 blocks off the struck surface; a miss uses 18 blocks, not the
        // full 30.
        Vec3 center = hit.getType() == HitResult.Type.MISS
                ? start.add(player.getLookAngle().normalize().scale(18.0D))
                : hit.getLocation().add(0.0D, .15D, 0.0D);
        List<LivingEntity> targets = HunterArsenalCombat.targetsAround(player, center, RADIUS, 10);
        // Perception 55 and agility 115 add 1 + 1 = 2, giving 4.5 per target, or 3.24 against a
        // player.
        float damage = HunterArsenalCombat.rangerPower(player, 2.5D, 5.0D);
        int accepted = 0;
        for (LivingEntity target : targets) {
            Vec3 skyPoint = target.getBoundingBox().getCenter().add(0.0D, 5.0D, 0.0D);
            // Drawn before hurtRanged, so the falling trail shows even on targets that take no
            // damage.
            HunterArsenalCombat.particleLine(level, skyPoint, target.getBoundingBox().getCenter(), ParticleTypes.CRIT, 8);
            if (!HunterArsenalCombat.hurtRanged(player, target, damage)) {
                continue;
            }
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, target instanceof Player ? 35 : 70, 1, false, true), player);
            target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, target instanceof Player ? 25 : 50, 0, false, true), player);
            accepted++;
        }
        level.sendParticles(ParticleTypes.ENCHANT, center.x, center.y + .2D, center.z, 30, RADIUS * .75D, .15D, RADIUS * .75D, .08D);
        level.playSound(null, BlockPos.containing(center), SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS, 1.0F, 1.6F);
        context.acceptedTargets(accepted).stage(accepted >= 5 ? 3 : 2);
    }
}
