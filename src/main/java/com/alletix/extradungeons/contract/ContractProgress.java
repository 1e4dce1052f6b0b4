/*
 * Tracks one player's active contract id, lifetime completion count and the set of distinct kill
 * UUIDs credited toward it. accept, credit, cancel and claim move it between idle, in progress and
 * ready, checking each step against the ContractRules catalogue.
 */
package com.alletix.extradungeons.contract;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

/**
 * Plain contract state for one player, with no Minecraft dependencies.
 */
public final class ContractProgress {
  private String active = "";
  private int completed;
  /**
   * A set, so the same entity UUID counts at most once; insertion order is kept for saving.
   */
  private final Set<UUID> credited = new LinkedHashSet<>();

  public ContractProgress() {}

  /**
   * Restores saved state. Negative completions become 0, and an id missing from the catalogue
   * leaves the contract idle and drops all kills. Null kills and kills beyond the goal are
   * discarded.
   */
  public ContractProgress(String active, int completed, Iterable<UUID> kills) {
    this.completed = Math.max(0, completed);
    ContractRules.find(active).ifPresent(contract -> {
      this.active = contract.id();
      for (UUID kill : kills) {
        if (kill != null && credited.size() < contract.goal()) credited.add(kill);
      }
    });
  }

  public String active() { return active; }
  public int completed() { return completed; }
  public int count() { return credited.size(); }
  public Set<UUID> kills() { return Set.copyOf(credited); }
  public boolean ready() { return ContractRules.find(active).map(c -> count() >= c.goal()).orElse(false); }

  public boolean accept(String id) {
    if (!active.isEmpty() || ContractRules.find(id).isEmpty()) return false;
    active = id;
    credited.clear();
    return true;
  }

  public boolean credit(String dungeon, String entity, UUID kill) {
    Optional<ContractRules.Contract> contract = ContractRules.find(active);
    // Once the contract is ready, further kills are refused, so the count never exceeds the goal.
    if (kill == null || contract.isEmpty() || ready() || !contract.get().matches(dungeon, entity)) return false;
    return credited.add(kill);
  }

  public boolean cancel() {
    // A ready contract cannot be cancelled; it has to be claimed.
    if (active.isEmpty() || ready()) return false;
    active = "";
    credited.clear();
    return true;
  }

  public boolean claim() {
    if (!ready()) return false;
    completed = ContractRules.incrementCompletions(completed);
    active = "";
    credited.clear();
    return true;
  }
}
