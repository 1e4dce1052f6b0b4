/*
 * Keeps one Shatterpoint mark per player in its persistent NBT as three keys: target UUID,
 * dimension id and expiry game time. mark overwrites any earlier mark. consumeMark answers whether
 * a hit on a given entity uses the mark, and clears the mark when it is used or has run out.
 */
package com.alletix.extradungeons.ability;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

public final class AssassinAbilityState {
    private static final String MARK_TARGET = "alletix_extra_dungeons.shatterpoint_target";
    private static final String MARK_DIMENSION = "alletix_extra_dungeons.shatterpoint_dimension";
    private static final String MARK_EXPIRES = "alletix_extra_dungeons.shatterpoint_expires";

    private AssassinAbilityState() {
    }

    public static void mark(ServerPlayer player, LivingEntity target, int durationTicks) {
        // Durations below 1 are raised to 1, so the mark lasts at least through the current tick;
        // e.g. tick 1000 with 40 gives 1040.
        long expiry = player.serverLevel().getGameTime() + Math.max(1, durationTicks);
        player.getPersistentData().putUUID(MARK_TARGET, target.getUUID());
        player.getPersistentData().putString(MARK_DIMENSION, player.serverLevel().dimension().location().toString());
        player.getPersistentData().putLong(MARK_EXPIRES, expiry);
    }

    // The mark is cleared when used on its target or once it has expired
    public static boolean consumeMark(ServerPlayer player, LivingEntity target) {
        if (!player.getPersistentData().hasUUID(MARK_TARGET)) {
            return false;
        }
        // Valid only when the UUID matches, the expiry tick has not passed (an equal tick still
        // counts), and the player is in the same dimension the mark was made in.
        boolean valid = player.getPersistentData().getUUID(MARK_TARGET).equals(target.getUUID())
                && player.getPersistentData().getLong(MARK_EXPIRES) >= player.serverLevel().getGameTime()
                && player.getPersistentData().getString(MARK_DIMENSION)
                .equals(player.serverLevel().dimension().location().toString());
        // A wrong target or dimension keeps an unexpired mark for later; an expired mark is
        // dropped even though the result is false.
        if (valid || player.getPersistentData().getLong(MARK_EXPIRES) < player.serverLevel().getGameTime()) {
            clearMark(player);
        }
        return valid;
    }

    /**
     * Removes all three keys together, so the hasUUID check in consumeMark stays the only gate.
     */
    private static void clearMark(ServerPlayer player) {
        player.getPersistentData().remove(MARK_TARGET);
        player.getPersistentData().remove(MARK_DIMENSION);
        player.getPersistentData().remove(MARK_EXPIRES);
    }
}
