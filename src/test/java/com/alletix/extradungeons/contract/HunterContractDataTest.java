/*
 * Round-trips HunterContractData through NBT. It checks that only players with something worth
 * saving are written and that load copes with a padded kill list and an entry lacking a player id.
 */
package com.alletix.extradungeons.contract;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import org.junit.jupiter.api.Test;

class HunterContractDataTest {
    @Test
    void saveAndLoad() {
        HunterContractData data = new HunterContractData();
        UUID busy = UUID.randomUUID(), idle = UUID.randomUUID(), done = UUID.randomUUID(), kill = UUID.randomUUID();
        data.progress(done).accept("mine_boss");
        data.progress(done).credit("alletix_extra_dungeons:arachnid_crystal_mine", "alletix_extra_dungeons:crystal_broodmother", kill);
        data.progress(done).claim();
        data.progress(busy).accept("mine_patrol");
        data.progress(busy).credit("alletix_extra_dungeons:arachnid_crystal_mine", "alletix_extra_dungeons:webspitter", kill);
        // Merely looking up a player creates an idle entry, and that entry must not be saved.
        data.progress(idle);
        CompoundTag root = data.save(new CompoundTag(), null);
        ListTag players = root.getList("Players", Tag.TAG_COMPOUND);
        // Two entries remain: the player with a claimed completion and the one mid-contract. The
        // idle player is skipped.
        assertEquals(2, players.size());
        // List order isn't fixed, so the busy player's entry is found by its Player UUID, and then
        // its Kills list is padded with 20 extra ids.
        ListTag kills = players.getCompound(players.getCompound(0).getUUID("Player").equals(busy) ? 0 : 1).getList("Kills", Tag.TAG_COMPOUND);
        for (int i = 0; i < 20; i++) { CompoundTag k = new CompoundTag(); k.putUUID("Id", UUID.randomUUID()); kills.add(k); }
        // An empty compound with no player id is appended, and load must not fail on it.
        players.add(new CompoundTag());
        HunterContractData back = HunterContractData.load(root, null);
        assertEquals(1, back.progress(done).completed());
        ContractProgress loaded = back.progress(busy);
        assertEquals("mine_patrol", loaded.active());
        assertTrue(loaded.kills().contains(kill));
        // Of the 21 saved kills only 12 are loaded, and the original kill is among them.
        assertEquals(12, loaded.count());
    }
}
