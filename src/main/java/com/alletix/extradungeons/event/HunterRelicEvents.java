/*
 * Applies the effects of the best hunter relic in a player's inventory that matches the player's
 * current hunter class. findActive supplies its kind and tier to every handler. Damage events
 * scale outgoing damage when that player attacks and incoming damage when the player is hit. A
 * once-a-second tick grants VEILFANG speed. Every 100 ticks, ARCANE_PRISM restores mana or
 * LIFEBLOOM heals an ally at a mana cost. Tier numbers come from value, and scaled multiplies them
 * by the configured relic power multiplier. Both handlers stop early when relics are disabled.
 */
package com.alletix.extradungeons.event;

import com.alletix.extradungeons.ability.ForgeArsenalCombat;
import com.alletix.extradungeons.ability.HunterArsenalCombat;
import com.alletix.extradungeons.config.DungeonConfig;
import com.alletix.extradungeons.item.HunterRelicItem;

import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.solocraft.api.HunterMana;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.network.SololevelingModVariables;

@EventBusSubscriber(modid = "alletix_extra_dungeons")
public final class HunterRelicEvents {
    private HunterRelicEvents() {
    }

    /**
     * Among this document's handlers, it runs after the HIGH-priority vanguard reactions and
     * before the LOW-priority assassin mark. The multipliers here therefore apply to an already
     * reduced amount, and the assassin boost applies to this result.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!DungeonConfig.relicsEnabled() || event.getAmount() <= 0.0F) {
            return;
        }

        // The attacker and victim blocks are independent, so a player damaging themself gets both
        // multipliers.
        if (event.getSource().getEntity() instanceof ServerPlayer attacker) {
            findActive(attacker).ifPresent(relic -> {
                boolean melee = ForgeArsenalCombat.isMelee(event.getSource());
                boolean projectile = event.getSource().getDirectEntity() instanceof Projectile;
                // Bonuses go through scaled and follow the power multiplier; reductions go through
                // value and do not. With a multiplier of 1.5, a tier 2 VEILFANG melee hit becomes
                // 1 + 0.08 * 1.5 = 1.12x. A tier 2 ARCANE_PRISM melee hit stays at 0.94x.
                float multiplier = switch (relic.kind()) {
                    case VEILFANG -> melee ? 1.0F + scaled(relic.tier(), 0.05F, 0.08F, 0.12F, 0.15F) : 1.0F;
                    case ARCANE_PRISM -> melee ? 1.0F - value(relic.tier(), 0.04F, 0.06F, 0.08F, 0.10F) : 1.0F;
                    case TITAN_KNUCKLE -> melee ? 1.0F + scaled(relic.tier(), 0.06F, 0.10F, 0.15F, 0.18F) : 1.0F;
                    case WINDEYE -> projectile ? 1.0F + scaled(relic.tier(), 0.07F, 0.11F, 0.16F, 0.20F) : 1.0F;
                    // These two reduce every outgoing hit, melee or not; tier 4 deals 90%.
                    case WARDEN_BULWARK, LIFEBLOOM -> 1.0F - value(relic.tier(), 0.04F, 0.06F, 0.08F, 0.10F);
                };
                // The clamp keeps the amount from going negative if a multiplier drops below zero.
                event.setAmount(Math.max(0.0F, event.getAmount() * multiplier));
            });
        }

        if (event.getEntity() instanceof ServerPlayer victim) {
            findActive(victim).ifPresent(relic -> {
                boolean melee = ForgeArsenalCombat.isMelee(event.getSource());
                boolean projectile = event.getSource().getDirectEntity() instanceof Projectile;
                // Values above 1 make the wearer take more damage: VEILFANG on every hit,
                // TITAN_KNUCKLE from projectiles and WINDEYE from melee. Only WARDEN_BULWARK
                // reduces damage, and its reduction follows config; tier 3 at a multiplier of 1.0
                // takes 87%.
                float multiplier = switch (relic.kind()) {
                    case VEILFANG -> 1.0F + value(relic.tier(), 0.03F, 0.05F, 0.07F, 0.09F);
                    case ARCANE_PRISM, LIFEBLOOM -> 1.0F;
                    case TITAN_KNUCKLE -> projectile ? 1.0F + value(relic.tier(), 0.04F, 0.06F, 0.08F, 0.10F) : 1.0F;
                    case WINDEYE -> melee ? 1.0F + value(relic.tier(), 0.03F, 0.05F, 0.07F, 0.09F) : 1.0F;
                    case WARDEN_BULWARK -> 1.0F - scaled(relic.tier(), 0.06F, 0.09F, 0.13F, 0.16F);
                };
                event.setAmount(Math.max(0.0F, event.getAmount() * multiplier));
            });
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // The tick work runs every 20 ticks, and the 35-tick speed effect outlasts that interval,
        // so it never lapses while the relic stays active.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !DungeonConfig.relicsEnabled()
                || player.tickCount % 20 != 0) {
            return;
        }
        Optional<ActiveRelic> active = findActive(player);
        if (active.isEmpty()) {
            return;
        }
        ActiveRelic relic = active.get();
        // Speed is withheld when the multiplier is zero or less, because the amplifier does not
        // depend on it. Tier 3 and above get amplifier 1 instead of 0.
        if (relic.kind() == HunterRelicItem.RelicKind.VEILFANG && DungeonConfig.relicPowerMultiplier() > 0.0) {
            int amplifier = relic.tier() >= 3 ? 1 : 0;
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 35, amplifier, false, false));
        }
        // tickCount is already a multiple of 20 here, so this branch runs on every fifth pass.
        if (player.tickCount % 100 == 0) {
            if (relic.kind() == HunterRelicItem.RelicKind.ARCANE_PRISM) {
                restoreMana(player, relic.tier());
            } else if (relic.kind() == HunterRelicItem.RelicKind.LIFEBLOOM) {
                pulseHealing(player, relic.tier());
            }
        }
    }

    /**
     * Restores the larger of a flat tier amount and a tier fraction of maximum mana, both scaled
     * by config, and caps the result at the maximum. At tier 2 with a multiplier of 1.0, a 1000
     * maximum gives max(7, 7.0) = 7, and a 2000 maximum gives 14. Sync and particles happen only
     * when MP actually rose, so a full bar sends nothing.
     */
    private static void restoreMana(ServerPlayer player, int tier) {
        double maximum = HunterMana.maximum(player);
        double fraction = scaled(tier, 0.0045, 0.0070, 0.0100, 0.0130);
        double amount = Math.max(value(tier, 4.0, 7.0, 10.0, 13.0)
                * DungeonConfig.relicPowerMultiplier(), maximum * fraction);
        // A multiplier of zero or less makes both candidates non-positive, so mana is left
        // untouched.
        if (amount <= 0.0) {
            return;
        }
        player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            double before = vars.MP;
            vars.MP = Math.min(maximum, vars.MP + amount);
            if (vars.MP > before) {
                vars.syncPlayerVariables(player);
                player.serverLevel().sendParticles(ParticleTypes.ENCHANT, player.getX(),
                        player.getY() + 1.0, player.getZ(), 6, 0.35, 0.55, 0.35, 0.02);
            }
        });
    }

    /**
     * Heals the first player below maximum health among those alliedPlayersAround returns within 8
     * blocks. The target and the amount are checked before mana is spent, so no mana is lost when
     * nobody needs healing or the multiplier disables healing. The heal lands only if
     * HunterMana.spend returns true.
     */
    private static void pulseHealing(ServerPlayer support, int tier) {
        Optional<ServerPlayer> target = HunterArsenalCombat
                .alliedPlayersAround(support, support.position(), 8.0, true)
                .stream()
                .filter(player -> player.getHealth() < player.getMaxHealth())
                .findFirst();
        if (target.isEmpty()) {
            return;
        }
        float amount = (float) (value(tier, 1.5, 2.5, 4.0, 5.0)
                * DungeonConfig.relicPowerMultiplier());
        if (amount <= 0.0F) {
            return;
        }

        // The mana cost is not scaled by config. Tiers outside 1 to 3 fall to the default, so tier
        // 4 and tier 0 alike cost 12.
        int manaCost = switch (tier) {
            case 1 -> 6;
            case 2 -> 8;
            case 3 -> 10;
            default -> 12;
        };
        if (!HunterMana.spend(support, manaCost)) {
            return;
        }
        target.get().heal(amount);
        support.serverLevel().sendParticles(
                ParticleTypes.HAPPY_VILLAGER,
                target.get().getX(),
                target.get().getY() + 1.0,
                target.get().getZ(),
                8,
                0.35,
                0.50,
                0.35,
                0.03
        );
        support.serverLevel().playSound(null, target.get().blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.PLAYERS, 0.35F, 1.80F);
    }

    /**
     * Scans every inventory slot for relics whose kind belongs to the player's current class and
     * keeps the highest tier. Because the comparison is strict, the earliest slot wins among equal
     * tiers. The result is empty when nothing matches, so no relic effect applies. A full
     * inventory pass runs on every damage event involving a server player and on every 20th tick.
     */
    private static Optional<ActiveRelic> findActive(ServerPlayer player) {
        ResourceLocation classId = HunterClassRegistry.of(player).id();
        ActiveRelic best = null;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.getItem() instanceof HunterRelicItem relic
                    && relic.kind().classId().equals(classId)
                    && (best == null || relic.tier() > best.tier())) {
                best = new ActiveRelic(relic.kind(), relic.tier());
            }
        }
        return Optional.ofNullable(best);
    }

    /**
     * The float and double overloads share one rule: pick the tier's value, then multiply by the
     * relic power multiplier. A multiplier of 0 therefore zeroes every scaled bonus.
     */
    private static float scaled(int tier, float first, float second, float third, float fourth) {
        return (float) (value(tier, first, second, third, fourth) * DungeonConfig.relicPowerMultiplier());
    }

    private static double scaled(int tier, double first, double second, double third, double fourth) {
        return value(tier, first, second, third, fourth) * DungeonConfig.relicPowerMultiplier();
    }

    /**
     * Tiers 1 to 3 map to the first three arguments; any other tier, including 0, 4 or higher,
     * gets the fourth.
     */
    private static float value(int tier, float first, float second, float third, float fourth) {
        return switch (tier) {
            case 1 -> first;
            case 2 -> second;
            case 3 -> third;
            default -> fourth;
        };
    }

    private static double value(int tier, double first, double second, double third, double fourth) {
        return switch (tier) {
            case 1 -> first;
            case 2 -> second;
            case 3 -> third;
            default -> fourth;
        };
    }

    /**
     * Holds the kind and tier of the relic chosen by findActive.
     */
    private record ActiveRelic(HunterRelicItem.RelicKind kind, int tier) {
    }
}
