/*
 * Persists every player's ContractProgress as one world saved-data record and hands out the
 * per-player progress objects that the event and menu code mutate. Callers must call setDirty
 * after a change so the data is written again. load rebuilds each entry through the
 * ContractProgress constructor, so saved values are revalidated against the catalogue.
 */
package com.alletix.extradungeons.contract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class HunterContractData extends SavedData {
  private static final SavedData.Factory<HunterContractData> FACTORY =
      new SavedData.Factory<>(HunterContractData::new, HunterContractData::load);
  private final Map<UUID, ContractProgress> players = new HashMap<>();

  public static HunterContractData get(MinecraftServer server) {
    // Stored in the overworld's data storage, so one record covers all dimensions; it is created
    // empty when none exists.
    return server.overworld().getDataStorage().computeIfAbsent(FACTORY, "alletix_hunter_contracts");
  }

  /**
   * Creates an idle entry on first access without marking the data dirty.
   */
  public ContractProgress progress(UUID player) { return players.computeIfAbsent(player, ignored -> new ContractProgress()); }

  public static HunterContractData load(CompoundTag root, HolderLookup.Provider registries) {
    HunterContractData data = new HunterContractData();
    ListTag entries = root.getList("Players", Tag.TAG_COMPOUND);
    for (int i = 0; i < entries.size(); i++) {
      CompoundTag entry = entries.getCompound(i);
      // Entries without a player UUID are skipped rather than failing the whole load.
      if (!entry.hasUUID("Player")) continue;
      ArrayList<UUID> kills = new ArrayList<>();
      ListTag savedKills = entry.getList("Kills", Tag.TAG_COMPOUND);
      // Bound saved input to the largest possible contract goal; the progress constructor
      // reapplies catalogue and goal validation.
      for (int k = 0; k < Math.min(savedKills.size(), ContractRules.MAX_GOAL); k++) {
        if (savedKills.getCompound(k).hasUUID("Id")) kills.add(savedKills.getCompound(k).getUUID("Id"));
      }
      data.players.put(entry.getUUID("Player"),
          new ContractProgress(entry.getString("Active"), entry.getInt("Completed"), kills));
    }
    return data;
  }

  @Override
  public CompoundTag save(CompoundTag root, HolderLookup.Provider registries) {
    root.putInt("Version", 1);
    ListTag entries = new ListTag();
    players.forEach((player, progress) -> {
      // Idle players with no completions are omitted. progress() recreates the same empty state
      // for them on demand, so nothing is lost.
      if (progress.active().isEmpty() && progress.completed() == 0) return;
      CompoundTag entry = new CompoundTag();
      entry.putUUID("Player", player);
      entry.putString("Active", progress.active());
      entry.putInt("Completed", progress.completed());
      ListTag kills = new ListTag();
      progress.kills().forEach(id -> { CompoundTag kill = new CompoundTag(); kill.putUUID("Id", id); kills.add(kill); });
      entry.put("Kills", kills);
      entries.add(entry);
    });
    root.put("Players", entries);
    return root;
  }
}
