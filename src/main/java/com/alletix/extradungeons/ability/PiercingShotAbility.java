/*
 * Fires a 34-block line from the eyes that stops at the first solid block and damages up to four
 * valid targets along it, nearer ones harder. Damage comes from rangerPower with base 5 and cap
 * 10. Only hits that land count toward acceptedTargets.
 */
package com.alletix.extradungeons.ability;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.solocraft.api.skill.AbilityExecutor;

public final class PiercingShotAbility implements AbilityExecutor {
    private static final double RANGE = 34.0D;
    /**
     * Sets both the damage multiplier for each pierced target and, by its length, the target cap.
     * The index matches distance order from the player.
     */
    private static final double[] FALLOFF = {1.0D, .82D, .67D, .54D};

    @Override
    public void execute(AbilityContext context) {
        ServerPlayer player = context.player();
        ServerLevel level = context.level();
        Vec3 start = player.getEyePosition();
        Vec3 intendedEnd = start.add(player.getLookAngle().normalize().scale(RANGE));
        HitResult blockHit = level.clip(new ClipContext(start, intendedEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        Vec3 end = blockHit.getType() == HitResult.Type.MISS ? intendedEnd : blockHit.getLocation();
        List<LivingEntity> targets = HunterArsenalCombat.targetsAlongLine(player, start, end, .55D, FALLOFF.length);
        // A base of 8 deals 8, 6.56, 5.36 and 4.32 to the four nearest targets, before the cut
        // against players.
        float base = HunterArsenalCombat.rangerPower(player, 5.0D, 10.0D);
        int accepted = 0;
        for (int i = 0; i < targets.size(); i++) {
            if (HunterArsenalCombat.hurtRanged(player, targets.get(i), (float) (base * FALLOFF[i]))) {
                accepted++;
            }
        }
        // The trail and crit burst play even when nothing is hit.
        HunterArsenalCombat.particleLine(level, start, end, ParticleTypes.END_ROD, 30);
        level.sendParticles(ParticleTypes.CRIT, end.x, end.y, end.z, 8, .18D, .18D, .18D, .08D);
        level.playSound(null, BlockPos.containing(player.position()), SoundEvents.CROSSBOW_SHOOT, SoundSource.PLAYERS, .9F, 1.35F);
        context.acceptedTargets(accepted);
    }
}
