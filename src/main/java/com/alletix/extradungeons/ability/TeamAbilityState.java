/*
 * Keeps timed team-ability marks in entities' persistent data, under keys that share one prefix:
 * expiry game times, owner UUIDs, hit counts and next-pulse times. Arm and apply methods write the
 * keys. Consume and check methods compare them with the current game time, the owner's presence,
 * range, hunter class and alliance, and they delete the keys once a mark is invalid or used up.
 * Counterguard and bulwark marks sit on the tanker itself, relay and reversal marks sit on an ally
 * and point back to their owner, and a siphon seal sits on an enemy. Each consume or check finds
 * nothing until the matching arm or apply call has run.
 */
package com.alletix.extradungeons.ability;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.solocraft.api.hunter.HunterClass;
import net.solocraft.api.hunter.HunterClassRegistry;
import net.solocraft.util.MageCombatHelper;

public final class TeamAbilityState {
    /**
     * Every key starts with this prefix so these entries stay apart from other data in the same
     * persistent tag.
     */
    private static final String ROOT = "alletix_extra_dungeons.team_ability.";
    private static final String COUNTER_EXPIRES = ROOT + "counter_expires";
    private static final String BULWARK_EXPIRES = ROOT + "bulwark_expires";
    private static final String BULWARK_NEXT_PULSE = ROOT + "bulwark_next_pulse";
    private static final String RELAY_OWNER = ROOT + "relay_owner";
    private static final String RELAY_EXPIRES = ROOT + "relay_expires";
    private static final String RELAY_HITS = ROOT + "relay_hits";
    private static final String REVERSAL_OWNER = ROOT + "reversal_owner";
    private static final String REVERSAL_EXPIRES = ROOT + "reversal_expires";
    private static final String SIPHON_OWNER = ROOT + "siphon_owner";
    private static final String SIPHON_EXPIRES = ROOT + "siphon_expires";
    private static final String SIPHON_NEXT_PULSE = ROOT + "siphon_next_pulse";

    private TeamAbilityState() {
    }

    /**
     * The expiry is stored as an absolute game time, and the duration is clamped to at least 1, so
     * a duration of 0 at game time 1000 stores 1001. Arming again overwrites the earlier expiry.
     */
    public static void armCounterguard(ServerPlayer tanker, int durationTicks) {
        tanker.getPersistentData().putLong(COUNTER_EXPIRES, tanker.serverLevel().getGameTime() + Math.max(1, durationTicks));
    }

    /**
     * The mark is single-use: it returns true at most once and then removes the key. isActive has
     * already removed the key if the mark expired or the player is no longer a tanker.
     */
    public static boolean consumeCounterguard(ServerPlayer tanker) {
        if (!isActive(tanker, COUNTER_EXPIRES, HunterClassRegistry.TANKER)) {
            return false;
        }
        tanker.getPersistentData().remove(COUNTER_EXPIRES);
        return true;
    }

    public static void beginBulwarkAdvance(ServerPlayer tanker, int durationTicks) {
        tanker.getPersistentData().putLong(BULWARK_EXPIRES, tanker.serverLevel().getGameTime() + Math.max(1, durationTicks));
        // Resetting the next pulse to 0 lets the first claimBulwarkPulse in the new window succeed
        // at once.
        tanker.getPersistentData().putLong(BULWARK_NEXT_PULSE, 0L);
    }

    public static boolean bulwarkActive(ServerPlayer tanker) {
        return isActive(tanker, BULWARK_EXPIRES, HunterClassRegistry.TANKER);
    }

    /**
     * Throttles pulses to one per interval. With an interval of 20, a claim at 1000 succeeds and
     * stores 1020, a claim at 1010 fails, and a claim at 1020 succeeds again.
     */
    public static boolean claimBulwarkPulse(ServerPlayer tanker, int intervalTicks) {
        if (!bulwarkActive(tanker)) {
            return false;
        }
        long now = tanker.serverLevel().getGameTime();
        long next = tanker.getPersistentData().getLong(BULWARK_NEXT_PULSE);
        if (now < next) {
            return false;
        }
        tanker.getPersistentData().putLong(BULWARK_NEXT_PULSE, now + Math.max(1, intervalTicks));
        return true;
    }

    /**
     * Overwrites any earlier relay on this ally, whichever tanker set it. The hit count is clamped
     * to at least 1.
     */
    public static void applyAegisRelay(ServerPlayer tanker, ServerPlayer ally, int durationTicks, int hits) {
        ally.getPersistentData().putUUID(RELAY_OWNER, tanker.getUUID());
        ally.getPersistentData().putLong(RELAY_EXPIRES, ally.serverLevel().getGameTime() + Math.max(1, durationTicks));
        ally.getPersistentData().putInt(RELAY_HITS, Math.max(1, hits));
    }

    /**
     * Each successful call spends one hit. The owner must be an alive tanker in the same level
     * within 24 blocks, the mark must not have expired, and the owner must be the ally or be
     * allied with them. With 3 hits, calls return 2, 1 and 0 remaining, and the keys are cleared
     * on the third call, so a fourth call finds no owner.
     */
    public static Optional<Link> consumeAegisRelay(ServerPlayer ally) {
        Optional<ServerPlayer> owner = resolveOwner(ally, RELAY_OWNER, RELAY_EXPIRES, HunterClassRegistry.TANKER, 24.0, true);
        if (owner.isEmpty()) {
            clearRelay(ally);
            return Optional.empty();
        }
        int remaining = ally.getPersistentData().getInt(RELAY_HITS);
        // This catches a mark whose hit count is missing or already spent, because getInt reads an
        // absent key as 0.
        if (remaining <= 0) {
            clearRelay(ally);
            return Optional.empty();
        }
        remaining--;
        if (remaining == 0) {
            clearRelay(ally);
        } else {
            ally.getPersistentData().putInt(RELAY_HITS, remaining);
        }
        return Optional.of(new Link(owner.get(), remaining));
    }

    public static void applyReversalSigil(ServerPlayer support, ServerPlayer ally, int durationTicks) {
        ally.getPersistentData().putUUID(REVERSAL_OWNER, support.getUUID());
        ally.getPersistentData().putLong(REVERSAL_EXPIRES, ally.serverLevel().getGameTime() + Math.max(1, durationTicks));
    }

    /**
     * The owner must be an alive support mage in the same level within 32 blocks, and allied with
     * the ally or the same player.
     */
    public static Optional<ServerPlayer> consumeReversalSigil(ServerPlayer ally) {
        Optional<ServerPlayer> owner = resolveOwner(ally, REVERSAL_OWNER, REVERSAL_EXPIRES, HunterClassRegistry.SUPPORT_MAGE, 32.0, true);
        // The sigil is single-use: it is removed whether or not its owner is still valid.
        clearReversal(ally);
        return owner;
    }

    /**
     * Uses enemy.level() because the sealed target can be any living entity, not only a server
     * player.
     */
    public static void applySiphonSeal(ServerPlayer support, LivingEntity enemy, int durationTicks) {
        enemy.getPersistentData().putUUID(SIPHON_OWNER, support.getUUID());
        enemy.getPersistentData().putLong(SIPHON_EXPIRES, enemy.level().getGameTime() + Math.max(1, durationTicks));
        enemy.getPersistentData().putLong(SIPHON_NEXT_PULSE, 0L);
    }

    /**
     * Returns the owner at most once per pulse interval, and only while the seal is valid. The
     * range and expiry checks match resolveOwner, but no alliance with the enemy is checked. An
     * invalid seal is cleared. An attacker who is not allied with the owner neither clears the
     * seal nor spends a pulse.
     */
    public static Optional<ServerPlayer> siphonOwner(LivingEntity enemy, Player attacker, int pulseIntervalTicks) {
        if (!enemy.getPersistentData().hasUUID(SIPHON_OWNER)) {
            return Optional.empty();
        }
        UUID ownerId = enemy.getPersistentData().getUUID(SIPHON_OWNER);
        // With no server, the owner counts as absent, so the seal is cleared below.
        ServerPlayer owner = enemy.getServer() == null ? null : enemy.getServer().getPlayerList().getPlayer(ownerId);
        long now = enemy.level().getGameTime();
        boolean markValid = owner != null && owner.isAlive()
                && owner.level() == enemy.level()
                && owner.distanceToSqr(enemy) <= 32.0 * 32.0
                && now <= enemy.getPersistentData().getLong(SIPHON_EXPIRES)
                && HunterClassRegistry.of(owner).id().equals(HunterClassRegistry.SUPPORT_MAGE.id());
        if (!markValid) {
            clearSiphon(enemy);
            return Optional.empty();
        }
        // Only the seal's owner or an ally of theirs triggers the siphon.
        if (attacker != owner && !MageCombatHelper.areAllied(owner, attacker)) {
            return Optional.empty();
        }
        if (now < enemy.getPersistentData().getLong(SIPHON_NEXT_PULSE)) {
            return Optional.empty();
        }
        enemy.getPersistentData().putLong(SIPHON_NEXT_PULSE, now + Math.max(1, pulseIntervalTicks));
        return Optional.of(owner);
    }

    /**
     * Validation shared by the player-held marks. Squared distances are compared, so no square
     * root is taken. Expiry is inclusive: a mark is still valid on its expiry tick. When
     * requireAlliance is false the alliance test is skipped, although both callers pass true.
     */
    private static Optional<ServerPlayer> resolveOwner(ServerPlayer target, String ownerKey, String expiryKey, HunterClass expectedClass, double range, boolean requireAlliance) {
        if (!target.getPersistentData().hasUUID(ownerKey)) {
            return Optional.empty();
        }
        ServerPlayer owner = target.server.getPlayerList().getPlayer(target.getPersistentData().getUUID(ownerKey));
        long now = target.serverLevel().getGameTime();
        boolean valid = owner != null && owner.isAlive()
                && owner.level() == target.level()
                && owner.distanceToSqr(target) <= range * range
                && now <= target.getPersistentData().getLong(expiryKey)
                && HunterClassRegistry.of(owner).id().equals(expectedClass.id())
                && (!requireAlliance || owner == target || MageCombatHelper.areAllied(owner, target));
        return valid ? Optional.of(owner) : Optional.empty();
    }

    /**
     * Expiry is inclusive here too. The expiry key is removed when the mark has lapsed or the
     * player's class no longer matches. For bulwark only the expiry key goes, and the next-pulse
     * key stays until beginBulwarkAdvance resets it.
     */
    private static boolean isActive(ServerPlayer player, String expiryKey, HunterClass expectedClass) {
        if (!player.getPersistentData().contains(expiryKey)) {
            return false;
        }
        long expiry = player.getPersistentData().getLong(expiryKey);
        boolean active = expiry >= player.serverLevel().getGameTime() && HunterClassRegistry.of(player).id().equals(expectedClass.id());
        if (!active) {
            player.getPersistentData().remove(expiryKey);
        }
        return active;
    }

    private static void clearRelay(ServerPlayer target) {
        target.getPersistentData().remove(RELAY_OWNER);
        target.getPersistentData().remove(RELAY_EXPIRES);
        target.getPersistentData().remove(RELAY_HITS);
    }

    private static void clearReversal(ServerPlayer target) {
        target.getPersistentData().remove(REVERSAL_OWNER);
        target.getPersistentData().remove(REVERSAL_EXPIRES);
    }

    private static void clearSiphon(LivingEntity target) {
        target.getPersistentData().remove(SIPHON_OWNER);
        target.getPersistentData().remove(SIPHON_EXPIRES);
        target.getPersistentData().remove(SIPHON_NEXT_PULSE);
    }

    /**
     * remainingHits is the count left after this consumption, so 0 means the relay has just ended.
     */
    public record Link(ServerPlayer owner, int remainingHits) {
    }
}
