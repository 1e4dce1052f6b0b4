/*
 * Places a reversal sigil through TeamAbilityState for 240 ticks and adds a short regeneration
 * with glow particles. The target is the caster when sneaking, otherwise the ally in view or the
 * most injured ally within 22 blocks.
 */
package com.alletix.extradungeons.ability;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.solocraft.api.skill.AbilityExecutor;

public final class ReversalSigilAbility implements AbilityExecutor {
    private static final int DURATION_TICKS = 240;

    @Override
    public void execute(AbilityContext context) {
        ServerPlayer player = context.player();
        // Both allyInSight and lowestHealthAlly exclude the caster, so sneaking is the only way to
        // ward oneself, as the failure message says.
        Optional<ServerPlayer> target = player.isShiftKeyDown()
                ? Optional.of(player)
                : HunterArsenalCombat.allyInSight(player, 22.0D).or(() -> HunterArsenalCombat.lowestHealthAlly(player, 22.0D));
        if (target.isEmpty()) {
            player.displayClientMessage(Component.literal("No allied player is in range. Sneak to ward yourself.").withStyle(ChatFormatting.RED), true);
            context.noEffect();
            return;
        }
        ServerPlayer warded = target.get();
        TeamAbilityState.applyReversalSigil(player, warded, DURATION_TICKS);
        warded.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 60, 0, false, true));
        context.level().sendParticles(ParticleTypes.GLOW, warded.getX(), warded.getY() + 1.0D, warded.getZ(), 24, .55D, .9D, .55D, .05D);
        context.level().playSound(null, warded.blockPosition(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, .8F, 1.6F);
        context.acceptedTargets(1).stage(3);
    }
}
