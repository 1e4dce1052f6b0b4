/*
 * Pins down the pure rule helpers in ContractRules: whether a kill is eligible for credit, how a
 * named contract matches dungeon and mob ids, how completions count without overflowing, and
 * whether a reward stack fits a slot.
 */
package com.alletix.extradungeons.contract;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ContractRulesTest {
    /**
     * Holds the first six flags true and the last two false, so only the squared distance varies.
     */
    private static boolean at(double d) { return ContractRules.eligible(true, true, true, true, true, true, false, false, d); }

    @Test
    void eligibility() {
        // Eligibility is inclusive at a squared distance of 48*48 = 2304 and rejects anything past
        // it, negative values and NaN.
        assertTrue(at(48 * 48));
        assertFalse(at(48 * 48 + 0.01));
        assertFalse(at(-1));
        assertFalse(at(Double.NaN));
        // A false value in any of the first six flags, or either of the last two set, disqualifies
        // the kill.
        assertFalse(ContractRules.eligible(false, true, true, true, true, true, false, false, 1));
        assertFalse(ContractRules.eligible(true, true, true, false, true, true, false, false, 1));
        assertFalse(ContractRules.eligible(true, true, true, true, true, true, true, false, 1));
        assertFalse(ContractRules.eligible(true, true, true, true, true, true, false, true, 1));
        ContractRules.Contract patrol = ContractRules.find("mine_patrol").orElseThrow();
        assertTrue(patrol.matches("alletix_extra_dungeons:arachnid_crystal_mine", "alletix_extra_dungeons:webspitter"));
        assertFalse(patrol.matches("alletix_extra_dungeons:frozen_outpost", "alletix_extra_dungeons:webspitter"));
        assertFalse(patrol.matches("alletix_extra_dungeons:arachnid_crystal_mine", "alletix_extra_dungeons:tunnel_stalker"));
    }

    @Test
    void completionsSaturate() {
        // Negative counts are treated as zero before adding one, and MAX_VALUE stays put instead
        // of wrapping.
        assertEquals(1, ContractRules.incrementCompletions(-5));
        assertEquals(Integer.MAX_VALUE, ContractRules.incrementCompletions(Integer.MAX_VALUE));
    }

    @Test
    void rewardFit() {
        // An empty slot fits up to the max stack size (17 into 16 fails, and so does 0). A
        // matching slot needs count plus reward within the max: 62+2 fits but 63+2 does not. A
        // non-matching occupied slot never fits, and negative or overflowing sums are rejected.
        assertTrue(ContractRules.fitsReward(true, false, 0, 64, 64));
        assertTrue(ContractRules.fitsReward(false, true, 62, 64, 2));
        assertFalse(ContractRules.fitsReward(false, true, 63, 64, 2));
        assertFalse(ContractRules.fitsReward(false, false, 1, 64, 2));
        assertFalse(ContractRules.fitsReward(false, true, Integer.MAX_VALUE, Integer.MAX_VALUE, 1));
        assertFalse(ContractRules.fitsReward(true, false, 0, 16, 17));
        assertFalse(ContractRules.fitsReward(true, false, 0, 64, 0));
        assertFalse(ContractRules.fitsReward(false, true, -3, 64, 2));
    }
}
