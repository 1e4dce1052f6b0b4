/*
 * Holds the fixed contract catalogue and pure checks used by the progress, event and menu code.
 * These cover catalogue lookup, dungeon and entity matching, kill-credit eligibility, saturating
 * completion counting and whether a reward stack fits an inventory slot.
 */
package com.alletix.extradungeons.contract;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/** Stateless contract catalogue and eligibility predicates. */
public final class ContractRules {
  public static final String NAMESPACE = "alletix_extra_dungeons:";
  public static final double CREDIT_RADIUS = 48.0D;
  /**
   * Equals the largest goal in ALL, which is 12. Saved kill lists are cut to this length on load.
   */
  public static final int MAX_GOAL = 12;

  public record Contract(String id, String dungeon, Set<String> targets, int goal,
                         int essence, String material, int materialCount, String icon) {
    /**
     * The dungeon field has no namespace and is prefixed here, while targets already carry it from
     * mobs(). For example, outpost_boss matches only alletix_extra_dungeons:frozen_outpost with
     * alletix_extra_dungeons:frostbound_warden.
     */
    public boolean matches(String dungeonId, String entityId) {
      return (NAMESPACE + dungeon).equals(dungeonId) && targets.contains(entityId);
    }
  }

  private static Set<String> mobs(String... names) {
    return Arrays.stream(names).map(name -> NAMESPACE + name).collect(Collectors.toUnmodifiableSet());
  }

  /**
   * List order is the menu order: the contract at index i is drawn in chest slot i, so entries
   * past index 8 would leave the menu's first row.
   */
  public static final List<Contract> ALL = List.of(
      new Contract("outpost_patrol", "frozen_outpost",
          mobs("ice_elf_scout", "ice_elf_archer", "ice_elf_assassin", "frost_hound"), 12, 1,
          "frozen_sigil", 3, "ice_elf_scout_spawn_egg"),
      new Contract("outpost_elites", "frozen_outpost", mobs("elite_ice_elf"), 2, 2,
          "frozen_sigil", 5, "elite_ice_elf_spawn_egg"),
      new Contract("outpost_boss", "frozen_outpost", mobs("frostbound_warden"), 1, 3,
          "frozen_sigil", 6, "warden_core"),
      new Contract("mine_patrol", "arachnid_crystal_mine",
          mobs("crystalback_spider", "webspitter"), 12, 1, "crystalline_silk", 4,
          "crystalback_spider_spawn_egg"),
      new Contract("mine_elites", "arachnid_crystal_mine", mobs("tunnel_stalker"), 2, 2,
          "crystalline_silk", 6, "tunnel_stalker_spawn_egg"),
      new Contract("mine_boss", "arachnid_crystal_mine", mobs("crystal_broodmother"), 1, 3,
          "crystalline_silk", 8, "broodmother_carapace"),
      new Contract("forge_patrol", "corrupted_forge",
          mobs("forge_sentinel", "furnace_crawler", "cinder_acolyte"), 12, 1,
          "tempered_alloy", 2, "forge_sentinel_spawn_egg"),
      new Contract("forge_elites", "corrupted_forge", mobs("anvilbreaker", "crucible_keeper"), 1,
          2, "tempered_alloy", 3, "anvil_heart"),
      new Contract("forge_boss", "corrupted_forge", mobs("forge_warden"), 1, 3, "tempered_alloy",
          4, "forge_conquest_emblem"));

  private ContractRules() {}

  /**
   * A linear scan returning the first contract with that id. An unknown id, including the empty id
   * of an idle player, yields an empty Optional.
   */
  public static Optional<Contract> find(String id) {
    return ALL.stream().filter(c -> c.id.equals(id)).findFirst();
  }

  /** Valid only for runtime spawns of an existing encounter in the same instance, within the credit radius. */
  public static boolean eligible(boolean runtimeSpawn, boolean encounterExists, boolean participant,
                                 boolean sameInstance, boolean sameDimension, boolean alive,
                                 boolean spectator, boolean creative, double distanceSquared) {
    // All flags must hold, and the squared distance must be finite, non-negative and at most 48 *
    // 48 = 2304. A player 50 blocks away gives 2500 and is refused, and NaN fails the finiteness
    // test.
    return runtimeSpawn && encounterExists && participant && sameInstance && sameDimension && alive
        && !spectator && !creative && Double.isFinite(distanceSquared) && distanceSquared >= 0
        && distanceSquared <= CREDIT_RADIUS * CREDIT_RADIUS;
  }

  /** Completions never wrap and saturate at Integer.MAX_VALUE. */
  public static int incrementCompletions(int current) {
    // Works in long, so adding one to Integer.MAX_VALUE gives 2147483648, which min caps back to
    // MAX_VALUE. Negative input is treated as 0, giving 1.
    return (int) Math.min(Integer.MAX_VALUE, (long) Math.max(0, current) + 1L);
  }

  /** A reward may only enter an empty slot or one with the exact item and component stack. */
  public static boolean fitsReward(boolean empty, boolean sameItemAndComponents, int current,
                                   int maximum, int reward) {
    // The sum is taken in long to avoid int overflow. With 60 of an item in a slot holding 64, a
    // reward of 4 fits (64) but 5 does not (65). An empty slot only needs the reward to be within
    // the maximum.
    return reward > 0 && reward <= maximum && current >= 0
        && (empty || sameItemAndComponents && (long) current + reward <= maximum);
  }
}
