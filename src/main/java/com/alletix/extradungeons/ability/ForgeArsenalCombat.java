/*
 * Shared combat helpers for the arsenal abilities. They cover stat-scaled fighter and mage power,
 * a melee damage test, gathering visible targets around a point, and dealing fighter or mage
 * damage at 65% against players. They also check that a short level step is clear.
 */
package com.alletix.extradungeons.ability;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.solocraft.api.HunterStats;
import net.solocraft.util.MageCombatHelper;

public final class ForgeArsenalCombat {
    /**
     * hurtFighter looks this key up on each hit, and getHolderOrThrow throws if the damage type is
     * not registered.
     */
    public static final ResourceKey<DamageType> FIGHTER_DAMAGE =
            ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse("sololeveling:fighter"));

    private ForgeArsenalCombat() {
    }

    public static float fighterPower(ServerPlayer p, double base, double cap) {
        // Bonus is strength/50 + agility/150, clamped to [0, cap]; e.g. base 6, cap 8, strength
        // 100 and agility 150 give 6 + 3 = 9. A cap below 0 makes Math.clamp throw.
        return (float) (base + Math.clamp(HunterStats.strength(p) / 50.0
                + HunterStats.agility(p) / 150.0, 0.0, cap));
    }

    public static float magePower(ServerPlayer p, double base, double cap) {
        // Same shape as fighterPower, using intelligence/45 + perception/150; e.g. 90 and 150 give
        // a bonus of 3.
        return (float) (base + Math.clamp(HunterStats.intelligence(p) / 45.0
                + HunterStats.perception(p) / 150.0, 0.0, cap));
    }

    public static boolean isMelee(DamageSource source) {
        // Counts player and mob attacks, including no-aggro mob attacks, plus FIGHTER_DAMAGE, so
        // hits from hurtFighter also count as melee.
        return source.is(DamageTypes.PLAYER_ATTACK) || source.is(DamageTypes.MOB_ATTACK)
                || source.is(DamageTypes.MOB_ATTACK_NO_AGGRO) || source.is(FIGHTER_DAMAGE);
    }

    public static List<LivingEntity> visibleAround(ServerPlayer p, Vec3 center, double radius, int limit) {
        // The box is a cube 2 × radius wide; the filter keeps entities inside the sphere that are
        // valid targets and in the player's line of sight, then sorts them nearest to center first
        // and keeps the first limit.
        return p.serverLevel().getEntitiesOfClass(LivingEntity.class, new AABB(center, center).inflate(radius),
                        e -> MageCombatHelper.isValidTarget(p, e) && e.distanceToSqr(center) <= radius * radius
                                && p.hasLineOfSight(e))
                .stream().sorted(Comparator.comparingDouble(e -> e.distanceToSqr(center)))
                .limit(limit).toList();
    }

    public static boolean hurtFighter(ServerPlayer p, LivingEntity target, float damage) {
        if (MageCombatHelper.isValidTarget(p, target) && p.hasLineOfSight(target)) {
            // Damage to players is cut to 65%, e.g. 9 becomes 5.85; the return is whether hurt
            // accepted the hit.
            return target.hurt(new DamageSource(p.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                    .getHolderOrThrow(FIGHTER_DAMAGE), p),
                    damage * (target instanceof Player ? 0.65F : 1.0F));
        }
        return false;
    }

    public static boolean hurtMage(ServerPlayer p, LivingEntity target, float damage) {
        // Only line of sight is checked here, with no isValidTarget call as in hurtFighter.
        return p.hasLineOfSight(target)
                && MageCombatHelper.hurt(p.serverLevel(), p, target,
                damage * (target instanceof Player ? 0.65F : 1.0F));
    }

    // Horizontal step of at most 5 blocks, with a clear, loaded path and solid dry footing at the end
    public static boolean safeStep(ServerPlayer p, Vec3 destination) {
        if (p.isPassenger() || p.isSleeping()) {
            return false;
        }
        Vec3 delta = destination.subtract(p.position());
        // 25 is 5 squared, so the step can be at most 5 blocks; any height change over 0.01 is
        // refused, so steps up or down fail.
        if (delta.lengthSqr() > 25.0 || Math.abs(delta.y) > 0.01) {
            return false;
        }
        // Moves the player's current box to 20 evenly spaced points, the last one at the
        // destination; each must be loaded, inside the world border and free of collisions.
        for (int i = 1; i <= 20; i++) {
            Vec3 point = p.position().add(delta.scale(i / 20.0));
            AABB box = p.getBoundingBox().move(point.subtract(p.position()));
            if (!p.serverLevel().hasChunksAt(BlockPos.containing(box.minX, box.minY, box.minZ),
                    BlockPos.containing(box.maxX, box.maxY, box.maxZ))
                    || !p.serverLevel().getWorldBorder().isWithinBounds(box)
                    || !p.serverLevel().noCollision(p, box)) {
                return false;
            }
        }
        // The block just below the feet must have a sturdy top face, and the block at the feet
        // must hold no fluid.
        BlockPos floor = BlockPos.containing(destination.add(0.0, -0.05, 0.0));
        return p.serverLevel().getBlockState(floor).isFaceSturdy(p.serverLevel(), floor, Direction.UP)
                && p.serverLevel().getBlockState(BlockPos.containing(destination)).getFluidState().isEmpty();
    }
}
