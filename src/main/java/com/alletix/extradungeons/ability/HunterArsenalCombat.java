/*
 * Targeting, stat-based power, damage and particle helpers shared by the ability classes, with no
 * state of their own. Enemy queries search a box in the server level, keep entities that
 * MageCombatHelper.isValidTarget accepts, sort them by distance and cap the count. Ally queries
 * keep ServerPlayers allied to the caster, lowest health fraction first. The power methods turn
 * HunterStats into a clamped bonus, and the hurt methods deal that amount as a player attack.
 */
package com.alletix.extradungeons.ability;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.solocraft.api.HunterStats;
import net.solocraft.util.MageCombatHelper;

public final class HunterArsenalCombat {
    private HunterArsenalCombat() {
    }

    /**
     * Keeps valid targets whose box, grown by radius, is crossed by the segment start→end. The
     * outer search box adds radius + 1 as a coarse first pass before the exact clip. Results are
     * sorted by distance from the player, not from start, and at least one is kept even when
     * maxTargets is zero or less.
     */
    public static List<LivingEntity> targetsAlongLine(ServerPlayer player, Vec3 start, Vec3 end, double radius, int maxTargets) {
        AABB box = new AABB(start, end).inflate(radius + 1.0D);
        List<LivingEntity> targets = player.serverLevel().getEntitiesOfClass(LivingEntity.class, box, target -> {
            if (!MageCombatHelper.isValidTarget(player, target)) {
                return false;
            }
            AABB targetBox = target.getBoundingBox().inflate(radius);
            return targetBox.clip(start, end).isPresent();
        });
        return targets.stream()
                .sorted(Comparator.comparingDouble(player::distanceToSqr))
                .limit(Math.max(1, maxTargets))
                .toList();
    }

    /**
     * Searches a cube of half-size radius around center, not a sphere. Results are nearest to
     * center first, capped at max(1, maxTargets).
     */
    public static List<LivingEntity> targetsAround(ServerPlayer player, Vec3 center, double radius, int maxTargets) {
        List<LivingEntity> targets = player.serverLevel().getEntitiesOfClass(
                LivingEntity.class,
                new AABB(center, center).inflate(radius),
                target -> MageCombatHelper.isValidTarget(player, target)
        );
        return targets.stream()
                .sorted(Comparator.comparingDouble(target -> target.distanceToSqr(center)))
                .limit(Math.max(1, maxTargets))
                .toList();
    }

    /**
     * The ray stops at the first collider block, ignoring fluids, so targets behind walls are
     * skipped. Returns the valid target nearest the player along the shortened segment, or empty.
     */
    public static Optional<LivingEntity> targetInSight(ServerPlayer player, double range, double radius) {
        Vec3 start = player.getEyePosition();
        Vec3 intendedEnd = start.add(player.getLookAngle().normalize().scale(range));
        HitResult blockHit = player.serverLevel().clip(new ClipContext(start, intendedEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        Vec3 end = blockHit.getType() == HitResult.Type.MISS ? intendedEnd : blockHit.getLocation();
        return targetsAlongLine(player, start, end, radius, 1).stream().findFirst();
    }

    /**
     * The bonus is perception/55 + agility/115, clamped to 0..cap, then added to base. Perception
     * 110 and agility 115 give 2 + 1 = 3, so base 5 with cap 10 returns 8.
     */
    public static float rangerPower(ServerPlayer player, double base, double cap) {
        double scaled = HunterStats.perception(player) / 55.0D + HunterStats.agility(player) / 115.0D;
        return (float) (base + Math.min(cap, Math.max(0.0D, scaled)));
    }

    /**
     * Agility-led: agility 84 and perception 125 add 2 + 1 = 3 before the cap.
     */
    public static float assassinPower(ServerPlayer player, double base, double cap) {
        double scaled = HunterStats.agility(player) / 42.0D + HunterStats.perception(player) / 125.0D;
        return (float) (base + Math.min(cap, Math.max(0.0D, scaled)));
    }

    /**
     * Vitality-led: vitality 116 and strength 125 add 2 + 1 = 3 before the cap.
     */
    public static float tankerPower(ServerPlayer player, double base, double cap) {
        double scaled = HunterStats.vitality(player) / 58.0D + HunterStats.strength(player) / 125.0D;
        return (float) (base + Math.min(cap, Math.max(0.0D, scaled)));
    }

    /**
     * Keeps live, non-spectator players in the box who are allied to the caster. The caster is
     * added only with includeSelf and is never checked by areAllied. Sorting is by health
     * fraction, then distance to center, so an ally on 6/20 health outranks a closer ally on
     * 20/20.
     */
    public static List<ServerPlayer> alliedPlayersAround(ServerPlayer caster, Vec3 center, double radius, boolean includeSelf) {
        return caster.serverLevel().getEntitiesOfClass(
                        ServerPlayer.class,
                        new AABB(center, center).inflate(radius),
                        target -> target.isAlive() && !target.isSpectator()
                                && ((includeSelf && target == caster) || (target != caster && MageCombatHelper.areAllied(caster, target)))
                )
                .stream()
                .sorted(Comparator
                        .comparingDouble(HunterArsenalCombat::healthRatio)
                        .thenComparingDouble(target -> target.distanceToSqr(center)))
                .toList();
    }

    /**
     * Among visible allies within range of the caster's feet, returns the one closest to the
     * crosshair. The direction to the ally must have a dot product of at least .84 with the look
     * vector, a cone of about 33 degrees. Allies whose box center lies within 0.1 blocks of the
     * eyes are skipped.
     */
    public static Optional<ServerPlayer> allyInSight(ServerPlayer caster, double range) {
        Vec3 eye = caster.getEyePosition();
        Vec3 look = caster.getLookAngle().normalize();
        return alliedPlayersAround(caster, caster.position(), range, false).stream()
                .filter(caster::hasLineOfSight)
                .filter(target -> {
                    Vec3 toTarget = target.getBoundingBox().getCenter().subtract(eye);
                    return toTarget.lengthSqr() > 0.01D && toTarget.normalize().dot(look) >= .84D;
                })
                .max(Comparator.comparingDouble(target -> target.getBoundingBox().getCenter().subtract(eye).normalize().dot(look)));
    }

    /**
     * Takes the first entry of the health-sorted list, so the most injured ally, never the caster.
     */
    public static Optional<ServerPlayer> lowestHealthAlly(ServerPlayer caster, double range) {
        return alliedPlayersAround(caster, caster.position(), range, false).stream().findFirst();
    }

    /**
     * A non-positive max health counts as full, 1.0, instead of dividing by zero.
     */
    private static double healthRatio(ServerPlayer player) {
        return player.getMaxHealth() <= 0.0F ? 1.0D : player.getHealth() / player.getMaxHealth();
    }

    /**
     * Returns false without hurting when the target is invalid or damage is not positive. Players
     * take .72 of the damage, and any amount is raised to at least 0.5, so 8 becomes 5.76 on a
     * player. On success the source is recorded as the last attacking player for kill credit.
     */
    public static boolean hurtRanged(ServerPlayer source, LivingEntity target, float damage) {
        if (!MageCombatHelper.isValidTarget(source, target) || damage <= 0.0F) {
            return false;
        }
        DamageSource damageSource = source.damageSources().playerAttack(source);
        boolean dealt = target.hurt(damageSource, Math.max(0.5F, target instanceof Player ? damage * .72F : damage));
        if (dealt) {
            target.setLastHurtByPlayer(source);
        }
        return dealt;
    }

    /**
     * Uses the same checks and 0.5 floor as hurtRanged, but players take .68 of the damage, so 10
     * becomes 6.8.
     */
    public static boolean hurtMelee(ServerPlayer source, LivingEntity target, float damage) {
        if (!MageCombatHelper.isValidTarget(source, target) || damage <= 0.0F) {
            return false;
        }
        DamageSource damageSource = source.damageSources().playerAttack(source);
        boolean dealt = target.hurt(damageSource, Math.max(0.5F, target instanceof Player ? damage * .68F : damage));
        if (dealt) {
            target.setLastHurtByPlayer(source);
        }
        return dealt;
    }

    /**
     * Places one particle per sample, with both ends included. Count is raised to 2 so the divisor
     * samples - 1 is never zero, and count 30 gives 29 equal steps.
     */
    public static void particleLine(ServerLevel level, Vec3 from, Vec3 to, ParticleOptions particle, int count) {
        int samples = Math.max(2, count);
        Vec3 step = to.subtract(from).scale(1.0D / (samples - 1));
        for (int i = 0; i < samples; i++) {
            Vec3 point = from.add(step.scale(i));
            level.sendParticles(particle, point.x, point.y, point.z, 1, 0.015D, 0.015D, 0.015D, 0.0D);
        }
    }
}
