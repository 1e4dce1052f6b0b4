/*
 * Pins ArsenalRules' pure helpers to fixed inputs and expected outputs: the rhythm step and bonus,
 * bank and prevent damage, shield mana, the crossed check and the flank direction.
 */
package com.alletix.extradungeons.ability;

import static com.alletix.extradungeons.ability.ArsenalRules.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ArsenalRulesTest {
    @Test
    void rhythmBankPreventManaCrossingAndFlankRules() {
        // A second argument of -1 gives step 0, and so does 161 against 100, while 160 against 100
        // still gives a nonzero step.
        assertEquals(0, rhythmStep(2, -1, 10));
        assertEquals(0, rhythmStep(2, 100, 161));
        assertEquals(2, rhythmStep(5, 100, 160));
        assertEquals(1, rhythmStep(1, 100, 120));
        assertEquals(1, rhythmBonus(10, 0, 9), 1e-5);
        assertEquals(2, rhythmBonus(10, 1, 9), 1e-5);
        assertEquals(3.5F, rhythmBonus(10, 2, 9), 1e-5);
        assertEquals(3, rhythmBonus(10, 2, 3), 1e-5);
        // The third case shows that a negative second argument leaves the first unchanged, and the
        // second case shows that the result stops at the third argument, 20.
        assertEquals(7.5, bankDamage(5, 10, 20), 1e-9);
        assertEquals(20, bankDamage(18, 40, 20), 1e-9);
        assertEquals(5, bankDamage(5, -8, 20), 1e-9);
        assertEquals(3.5F, preventDamage(10), 1e-5);
        assertEquals(6, preventDamage(40), 1e-5);
        assertEquals(4, shieldMana(100, 3.5F));
        assertEquals(18, shieldMana(2000, 3.5F));
        // crossed is true only when its two flags differ.
        assertTrue(crossed(true, false) && crossed(false, true));
        assertFalse(crossed(true, true));
        // The boolean picks the side: false gives +x and true gives -x for a forward direction of
        // (0, 1).
        assertArrayEquals(new double[] {1, 0}, flankDirection(0, 1, false), 1e-9);
        assertArrayEquals(new double[] {-1, 0}, flankDirection(0, 1, true), 1e-9);
    }
}
