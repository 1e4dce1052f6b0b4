/*
 * Boosts a hit from an assassin-class server player when the target carries a mark that the
 * attacker can consume. The hit deals 60% more damage, adds freeze ticks, and shows particles and
 * a glass-break sound. It runs at low priority, so higher-priority handlers, such as the relic and
 * vanguard ones, have already adjusted the amount it multiplies.
 */
package com.alletix.extradungeons.event;

import com.alletix.extradungeons.ability.AssassinAbilityState;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.solocraft.api.hunter.HunterClassRegistry;

@EventBusSubscriber(modid = "alletix_extra_dungeons")
public final class AssassinAbilityEvents {
    private AssassinAbilityEvents() {
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getSource().getEntity() instanceof ServerPlayer attacker)) {
            return;
        }
        LivingEntity target = event.getEntity();
        // The class check comes first, so consumeMark is reached only for assassins; the || stops
        // at the first true operand, and a non-assassin hit never calls it.
        if (HunterClassRegistry.of(attacker) != HunterClassRegistry.ASSASSIN
                || !AssassinAbilityState.consumeMark(attacker, target)) {
            return;
        }

        // Scales whatever amount earlier handlers left, so 10 becomes 16.
        event.setAmount(event.getAmount() * 1.6F);
        // Adds 100 freeze ticks, capped at the amount needed to freeze. For example, 120 frozen
        // out of 140 required becomes 140, not 220.
        target.setTicksFrozen(Math.min(target.getTicksRequiredToFreeze(), target.getTicksFrozen() + 100));
        attacker.serverLevel().sendParticles(
                ParticleTypes.DAMAGE_INDICATOR,
                target.getX(),
                target.getY() + target.getBbHeight() * 0.60,
                target.getZ(),
                12,
                0.30,
                0.35,
                0.30,
                0.08
        );
        attacker.serverLevel().sendParticles(
                ParticleTypes.SNOWFLAKE,
                target.getX(),
                target.getY() + target.getBbHeight() * 0.50,
                target.getZ(),
                20,
                0.35,
                0.45,
                0.35,
                0.06
        );
        attacker.serverLevel().playSound(null, target.blockPosition(), SoundEvents.GLASS_BREAK, SoundSource.PLAYERS, 0.85F, 1.65F);
    }
}
