/*
 * Exercises ContractProgress as a small state machine: a contract id is accepted, matching kills
 * are credited by unique mob UUID, and the contract is then cancelled or claimed. The second test
 * covers how the three-argument constructor cleans up restored values.
 */
package com.alletix.extradungeons.contract;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class ContractProgressTest {
    private static final String MINE = "alletix_extra_dungeons:arachnid_crystal_mine", ND = "alletix_extra_dungeons:";

    @Test
    void acceptCreditCancelClaim() {
        ContractProgress p = new ContractProgress();
        // A fresh progress has no active contract, so cancel reports false. Accept refuses an
        // unknown id, and once one contract is active it refuses any second id.
        assertFalse(p.cancel());
        assertFalse(p.accept("nope"));
        assertTrue(p.accept("mine_elites"));
        assertFalse(p.accept("mine_boss"));
        UUID one = UUID.randomUUID(), two = UUID.randomUUID();
        // Credit counts only when both the dungeon id and the mob id match the active contract and
        // the kill UUID is non-null. Before any kill is counted, claim fails.
        assertFalse(p.credit(ND + "frozen_outpost", ND + "tunnel_stalker", one));
        assertFalse(p.credit(MINE, ND + "webspitter", one));
        assertFalse(p.credit(MINE, ND + "tunnel_stalker", null));
        assertFalse(p.claim());
        assertTrue(p.credit(MINE, ND + "tunnel_stalker", one));
        // The same UUID never counts twice, and cancel resets the count to zero.
        assertFalse(p.credit(MINE, ND + "tunnel_stalker", one));
        assertTrue(p.cancel());
        assertEquals(0, p.count());
        p.accept("mine_elites");
        p.credit(MINE, ND + "tunnel_stalker", one);
        p.credit(MINE, ND + "tunnel_stalker", two);
        assertTrue(p.ready());
        // With two kills the contract is ready, so further credits and cancel are both refused and
        // a finished contract can only be claimed.
        assertFalse(p.credit(MINE, ND + "tunnel_stalker", UUID.randomUUID()));
        assertFalse(p.cancel());
        assertTrue(p.claim());
        assertEquals(1, p.completed());
        assertEquals("", p.active());
        assertFalse(p.ready());
    }

    @Test
    void constructorValidates() {
        List<UUID> kills = Arrays.asList(UUID.randomUUID(), null, UUID.randomUUID(), UUID.randomUUID());
        // The null entry is dropped and the kills are capped at 2, the count that made mine_elites
        // ready above. A negative completion count is clamped to 0.
        ContractProgress p = new ContractProgress("mine_elites", -4, kills);
        assertEquals(0, p.completed());
        assertEquals(2, p.count());
        assertTrue(p.ready());
        // An unknown contract id loads as no contract with no kills, but its completion count is
        // kept.
        ContractProgress bogus = new ContractProgress("bogus", 3, kills);
        assertEquals("", bogus.active());
        assertEquals(0, bogus.count());
        assertEquals(3, bogus.completed());
    }
}
