/*
 * Pure arithmetic helpers for the arsenal abilities with no game state: combo step and bonus,
 * damage banking, damage prevention and its mana cost, a change test and a sideways direction.
 */
package com.alletix.extradungeons.ability;

public final class ArsenalRules {
    private ArsenalRules() {
    }

    // Combo step resets when no hit landed within the last 60 ticks
    public static int rhythmStep(int landed, long lastHit, long now) {
        // Example: landed 5, lastHit 100, now 150 gives 2; now 161 gives 0; a negative lastHit
        // means no hit yet.
        return lastHit < 0 || now - lastHit > 60 ? 0 : Math.clamp(landed, 0, 2);
    }

    public static float rhythmBonus(float incoming, int step, float cap) {
        // Step 0 gives 10%, step 1 gives 20%, and any other step gives 35%; for example, incoming
        // 20 at step 1 gives 4, which is then capped and never negative.
        float percent = step == 0 ? 0.10F : step == 1 ? 0.20F : 0.35F;
        return Math.max(0.0F, Math.min(cap, incoming * percent));
    }

    public static double bankDamage(double banked, float actualDamage, double cap) {
        // Adds a quarter of the non-negative damage, e.g. banked 10 plus 8 damage gives 12; cap
        // must be at least 0 or Math.clamp throws.
        return Math.clamp(banked + Math.max(0.0F, actualDamage) * 0.25, 0.0, cap);
    }

    public static float preventDamage(float incoming) {
        // 10 incoming prevents 3.5; 20 would give 7 but is capped at 6.
        return Math.clamp(incoming * 0.35F, 0.0F, 6.0F);
    }

    public static int shieldMana(double maximumMana, float prevented) {
        // Costs 0.25% of max mana per prevented point, but at least 1 per point, rounded up; e.g.
        // 2000 mana and 3 prevented gives 5 × 3 = 15.
        return (int) Math.min(Integer.MAX_VALUE,
                Math.ceil(Math.max(1.0, maximumMana * 0.0025) * Math.max(0.0F, prevented)));
    }

    public static boolean crossed(boolean before, boolean after) {
        return before != after;
    }

    // Perpendicular to the forward direction; sneaking flips to the other side
    public static double[] flankDirection(double forwardX, double forwardZ, boolean sneak) {
        double side = sneak ? -1.0 : 1.0;
        // Rotates (x, z) to (z, -x), keeping the length; forward (1, 0) gives (0, -1), or (0, 1)
        // when sneaking.
        return new double[] {forwardZ * side, -forwardX * side};
    }
}
