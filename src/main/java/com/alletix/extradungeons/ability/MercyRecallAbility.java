/*
 * Pulls an allied player to the caster's side, choosing the ally looked at within 24 blocks, or
 * else the ally with the lowest health fraction. The ally is teleported to the first open spot
 * around the caster. Failure at either step sends a red action-bar message and calls noEffect. On
 * arrival the ally gets absorption, resistance and slow falling, and a portal trail runs from
 * where the ally stood.
 */
package com.alletix.extradungeons.ability;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;
import net.solocraft.api.skill.AbilityExecutor;

public final class MercyRecallAbility implements AbilityExecutor {
    /**
     * Eight spots 1.5 blocks out at the caster's height, sides before diagonals, tried in this
     * order; there is no vertical search.
     */
    private static final List<Vec3> LANDING_OFFSETS = List.of(
            new Vec3(1.5D, 0.0D, 0.0D),
            new Vec3(-1.5D, 0.0D, 0.0D),
            new Vec3(0.0D, 0.0D, 1.5D),
            new Vec3(0.0D, 0.0D, -1.5D),
            new Vec3(1.5D, 0.0D, 1.5D),
            new Vec3(-1.5D, 0.0D, 1.5D),
            new Vec3(1.5D, 0.0D, -1.5D),
            new Vec3(-1.5D, 0.0D, -1.5D)
    );

    @Override
    public void execute(AbilityContext context) {
        ServerPlayer support = context.player();
        Optional<ServerPlayer> maybeAlly = HunterArsenalCombat.allyInSight(support, 24.0D)
                .or(() -> HunterArsenalCombat.lowestHealthAlly(support, 24.0D));
        if (maybeAlly.isEmpty()) {
            support.displayClientMessage(Component.literal("No allied player is in range.").withStyle(ChatFormatting.RED), true);
            context.noEffect();
            return;
        }
        ServerPlayer ally = maybeAlly.get();
        Vec3 landing = safeLanding(context, ally);
        if (landing == null) {
            support.displayClientMessage(Component.literal("No safe recall space is open.").withStyle(ChatFormatting.RED), true);
            context.noEffect();
            return;
        }
        // Captured before teleportTo so the trail starts where the ally was.
        Vec3 origin = ally.position();
        ally.teleportTo(landing.x, landing.y, landing.z);
        // Clearing velocity and setting hurtMarked sends the stopped motion to the client.
        // Resetting fallDistance keeps a fall in progress from hurting the ally on arrival.
        ally.setDeltaMovement(Vec3.ZERO);
        ally.hurtMarked = true;
        ally.fallDistance = 0.0F;
        ally.clearFire();
        ally.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 160, 1, false, true));
        ally.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 80, 0, false, true));
        ally.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 100, 0, false, true));
        HunterArsenalCombat.particleLine(context.level(), origin.add(0.0D, 1.0D, 0.0D), landing.add(0.0D, 1.0D, 0.0D), ParticleTypes.PORTAL, 24);
        context.level().sendParticles(ParticleTypes.TOTEM_OF_UNDYING, landing.x, landing.y + 1.0D, landing.z, 28, .55D, .8D, .55D, .08D);
        context.level().playSound(null, BlockPos.containing(landing), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, .8F, 1.45F);
        context.acceptedTargets(1).stage(4);
    }

    /**
     * Returns the first offset spot in a loaded chunk where the ally's current bounding box,
     * shifted there, hits nothing, or null if none is open. A caster at (10, 64, 10) tries (11.5,
     * 64, 10) first.
     */
    private static Vec3 safeLanding(AbilityContext context, ServerPlayer ally) {
        Vec3 support = context.player().position();
        for (Vec3 offset : LANDING_OFFSETS) {
            Vec3 candidate = support.add(offset);
            if (!context.level().hasChunkAt(BlockPos.containing(candidate))) {
                continue;
            }
            Vec3 move = candidate.subtract(ally.position());
            if (context.level().noCollision(ally, ally.getBoundingBox().move(move))) {
                return candidate;
            }
        }
        return null;
    }
}
