/*
 * Applies vanguard team abilities, tracked in TeamAbilityState, to damage and knockback. At high
 * priority, a damaged server player gets at most one of reversal sigil, counterguard or aegis
 * relay, checked in that order. A bulwark pulse that buffs nearby allies may follow, but only
 * after aegis relay or none, because the first two return early. At lowest priority, a player's
 * hit on a siphon-linked enemy heals a hurt ally. Knockback on a player with bulwark active drops
 * to 15%.
 */
package com.alletix.extradungeons.event;

import com.alletix.extradungeons.ability.HunterArsenalCombat;
import com.alletix.extradungeons.ability.TeamAbilityState;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

@EventBusSubscriber(modid = "alletix_extra_dungeons")
public final class VanguardSupportEvents {
    /**
     * A per-thread flag set while these handlers deal their own counter or redirected damage. Both
     * damage handlers return at once while it is true, so that nested damage cannot trigger
     * further reactions in a chain. The finally blocks reset it even if the hurt call throws.
     */
    private static final ThreadLocal<Boolean> RESOLVING_REACTION = ThreadLocal.withInitial(() -> false);

    private VanguardSupportEvents() {
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onProtectedPlayerDamaged(LivingIncomingDamageEvent event) {
        // Zero or negative amounts and non-player victims are ignored, as is damage raised while a
        // reaction is resolving.
        if (RESOLVING_REACTION.get() || event.getAmount() <= 0.0F || !(event.getEntity() instanceof ServerPlayer victim)) {
            return;
        }

        Optional<ServerPlayer> reversalOwner = TeamAbilityState.consumeReversalSigil(victim);
        if (reversalOwner.isPresent()) {
            float incoming = event.getAmount();
            // Reversal prevents 75%. For 20 incoming, the victim takes 5 and heals min(12, 2 + 15
            // * 0.42) = 8.3. The 12 cap is reached once prevented damage exceeds about 23.8.
            float prevented = incoming * 0.75F;
            event.setAmount(incoming - prevented);
            victim.heal(Math.min(12.0F, 2.0F + prevented * 0.42F));
            victim.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 60, 0, false, true));
            victim.serverLevel().sendParticles(
                    ParticleTypes.TOTEM_OF_UNDYING,
                    victim.getX(),
                    victim.getY() + 1.0,
                    victim.getZ(),
                    28,
                    0.55,
                    0.85,
                    0.55,
                    0.08
            );
            victim.serverLevel().playSound(null, victim.blockPosition(), SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 0.7F, 1.45F);
            return;
        }

        // Counterguard lets 20% through. It retaliates only against a living attacker other than
        // the victim within 5 blocks, since 25 is 5 squared.
        if (TeamAbilityState.consumeCounterguard(victim)) {
            float incoming = event.getAmount();
            event.setAmount(incoming * 0.20F);
            if (event.getSource().getEntity() instanceof LivingEntity attacker
                    && attacker != victim
                    && attacker.distanceToSqr(victim) <= 25.0) {
                float counterDamage = HunterArsenalCombat.tankerPower(victim, 4.0, 10.0);
                RESOLVING_REACTION.set(true);
                try {
                    HunterArsenalCombat.hurtMelee(victim, attacker, counterDamage);
                } finally {
                    RESOLVING_REACTION.set(false);
                }
                // Players are slowed and weakened for 30 ticks and other mobs for 60, with the
                // victim recorded as the effect source.
                attacker.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,
                        attacker instanceof Player ? 30 : 60, 3, false, true), victim);
                attacker.addEffect(new MobEffectInstance(MobEffects.WEAKNESS,
                        attacker instanceof Player ? 30 : 60, 1, false, true), victim);
                // The direction runs from attacker to victim, which pushes the attacker away from
                // the victim.
                attacker.knockback(1.25, victim.getX() - attacker.getX(), victim.getZ() - attacker.getZ());
            }
            victim.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1, false, true));
            victim.serverLevel().sendParticles(
                    ParticleTypes.CRIT,
                    victim.getX(),
                    victim.getY() + 1.0,
                    victim.getZ(),
                    24,
                    0.70,
                    0.90,
                    0.70,
                    0.12
            );
            victim.serverLevel().playSound(null, victim.blockPosition(), SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 1.0F, 0.70F);
            return;
        }

        // Aegis relay leaves the victim 65% and deals 18% to the link owner as generic damage, so
        // 17% of the hit disappears. For 10 incoming, the victim takes 6.5 and the owner 1.8. The
        // sound's pitch rises by 0.08 for each remaining hit.
        TeamAbilityState.consumeAegisRelay(victim).ifPresent(link -> {
            float incoming = event.getAmount();
            event.setAmount(incoming * 0.65F);
            float redirected = incoming * 0.18F;
            RESOLVING_REACTION.set(true);
            try {
                link.owner().hurt(link.owner().damageSources().generic(), redirected);
            } finally {
                RESOLVING_REACTION.set(false);
            }
            HunterArsenalCombat.particleLine(
                    victim.serverLevel(),
                    victim.getEyePosition(),
                    link.owner().getEyePosition(),
                    ParticleTypes.END_ROD,
                    12
            );
            victim.serverLevel().playSound(null, victim.blockPosition(), SoundEvents.SHIELD_BLOCK,
                    SoundSource.PLAYERS, 0.70F, 1.0F + link.remainingHits() * 0.08F);
        });

        // When the pulse is granted, allies within 8 blocks get absorption and speed. The particle
        // count grows with them, so 3 allies give 10 + 12 = 22.
        if (TeamAbilityState.claimBulwarkPulse(victim, 20)) {
            List<ServerPlayer> allies = HunterArsenalCombat.alliedPlayersAround(victim, victim.position(), 8.0, false);
            for (ServerPlayer ally : allies) {
                ally.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 0, false, true));
                ally.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 50, 0, false, true));
            }
            if (!allies.isEmpty()) {
                victim.serverLevel().sendParticles(
                        ParticleTypes.WAX_ON,
                        victim.getX(),
                        victim.getY() + 1.0,
                        victim.getZ(),
                        10 + allies.size() * 4,
                        0.80,
                        0.80,
                        0.80,
                        0.05
                );
                victim.serverLevel().playSound(null, victim.blockPosition(), SoundEvents.IRON_GOLEM_REPAIR, SoundSource.PLAYERS, 0.6F, 1.2F);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onSealedEnemyDamaged(LivingIncomingDamageEvent event) {
        // Lowest priority means the healing below is based on the amount left after every other
        // handler in this document.
        if (RESOLVING_REACTION.get() || event.getAmount() <= 0.0F) {
            return;
        }
        if (!(event.getSource().getEntity() instanceof Player attacker)) {
            return;
        }

        LivingEntity enemy = event.getEntity();
        // The siphon is resolved through TeamAbilityState for this enemy and attacker. The heal
        // targets the first player below maximum health that alliedPlayersAround returns within 12
        // blocks of the enemy.
        TeamAbilityState.siphonOwner(enemy, attacker, 10).ifPresent(support -> {
            Optional<ServerPlayer> recipient = HunterArsenalCombat
                    .alliedPlayersAround(support, enemy.position(), 12.0, true)
                    .stream()
                    .filter(player -> player.getHealth() < player.getMaxHealth())
                    .findFirst();
            if (recipient.isEmpty()) {
                return;
            }
            // Healing is 20% of the final damage, clamped to 1..10. A 3-damage hit still heals 1,
            // 30 heals 6, and 80 heals 10.
            float healing = Math.min(10.0F, Math.max(1.0F, event.getAmount() * 0.20F));
            recipient.get().heal(healing);
            support.serverLevel().sendParticles(
                    ParticleTypes.HAPPY_VILLAGER,
                    recipient.get().getX(),
                    recipient.get().getY() + 1.0,
                    recipient.get().getZ(),
                    10,
                    0.40,
                    0.55,
                    0.40,
                    0.04
            );
            HunterArsenalCombat.particleLine(
                    support.serverLevel(),
                    enemy.getBoundingBox().getCenter(),
                    recipient.get().getEyePosition(),
                    ParticleTypes.WITCH,
                    10
            );
        });
    }

    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        // Only server players with bulwark active are affected; a 0.4 knockback becomes 0.06.
        if (event.getEntity() instanceof ServerPlayer tanker
                && TeamAbilityState.bulwarkActive(tanker)) {
            event.setStrength(event.getStrength() * 0.15F);
        }
    }
}
