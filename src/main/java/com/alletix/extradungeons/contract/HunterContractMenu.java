/*
 * Shows a server-side 9x3 chest menu that acts as the contract board. refresh rebuilds the button
 * items from the owner's ContractProgress, and clicked turns plain left clicks into accept,
 * two-step cancel, claim or close actions. Slots 0 to 8 hold the contracts in catalogue order; 13
 * shows status, 18 cancels, 21 and 23 claim the essence or material reward, and 26 closes. Menu
 * items are display only: every click rebuilds and resends them, and shift-moves, pick-all and
 * drags are disabled.
 */
package com.alletix.extradungeons.contract;

import com.alletix.extradungeons.ability.ArsenalMilestones;

import java.util.Arrays;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

public final class HunterContractMenu extends ChestMenu {
  private final ServerPlayer owner;
  private final HunterContractData data;
  /**
   * True after a first cancel click, so that a second click on slot 18 cancels. Most other clicks
   * disarm it.
   */
  private boolean confirmCancel;
  /**
   * Snapshot of the state last drawn. broadcastChanges compares against it to spot changes made
   * outside the menu, such as a kill credited while the menu is open.
   */
  private String displayedActive = "";
  private int displayedCount = -1;

  public HunterContractMenu(int id, Inventory inventory, ServerPlayer player) {
    super(MenuType.GENERIC_9x3, id, inventory, new SimpleContainer(27), 3);
    this.owner = player;
    this.data = HunterContractData.get(player.server);
    refresh();
  }

  private ContractProgress progress() { return data.progress(owner.getUUID()); }

  private static Component text(String key, Object... args) {
    return Component.translatable("contracts.red." + key, args);
  }

  private static ItemStack item(String id, int count) {
    // Resolves an item id inside this mod's namespace, for example runic_essence.
    return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(ContractRules.NAMESPACE + id)), count);
  }

  private void button(int slot, ItemStack stack, Component title, Component... lore) {
    // Custom names render italic by default; withItalic(false) turns that off for titles and lore.
    stack.set(DataComponents.CUSTOM_NAME, title.copy().withStyle(ChatFormatting.AQUA)
        .withStyle(s -> s.withItalic(false)));
    stack.set(DataComponents.LORE, new ItemLore(Arrays.stream(lore)
        .<Component>map(line -> line.copy().withStyle(ChatFormatting.GRAY).withStyle(s -> s.withItalic(false)))
        .toList()));
    getContainer().setItem(slot, stack);
  }

  private void refresh() {
    // Clearing first removes the claim buttons once no contract is active.
    getContainer().clearContent();
    ContractProgress state = progress();
    displayedActive = state.active();
    displayedCount = state.count();
    for (int i = 0; i < ContractRules.ALL.size(); i++) {
      ContractRules.Contract c = ContractRules.ALL.get(i);
      ItemStack icon = item(c.icon(), 1);
      if (c.id().equals(state.active())) icon.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true);
      button(i, icon, text(c.id()), text(c.id() + ".desc"),
          text("reward_preview", c.essence(), item("runic_essence", 1).getHoverName(),
              c.materialCount(), item(c.material(), 1).getHoverName()),
          text(c.id().equals(state.active()) ? "selected"
              : state.active().isEmpty() ? "accept_hint" : "busy"));
    }
    Optional<ContractRules.Contract> active = ContractRules.find(state.active());
    button(13, new ItemStack(Items.PAPER), active.isPresent() ? text(active.get().id()) : text("no_active"),
        text("progress_short", state.count(), active.map(ContractRules.Contract::goal).orElse(0)),
        text("completed", state.completed()), text("credit_hint"), text("no_timer"));
    button(18, new ItemStack(Items.BARRIER), text(confirmCancel ? "confirm_cancel" : "cancel"),
        text("cancel_hint"));
    button(26, new ItemStack(Items.OAK_DOOR), text("close"), text("exit_hint"));
    if (active.isPresent()) {
      ContractRules.Contract c = active.get();
      button(21, item("runic_essence", c.essence()), text("claim_essence"),
          text(state.ready() ? "claim_hint" : "not_ready"));
      button(23, item(c.material(), c.materialCount()), text("claim_material"),
          text(state.ready() ? "claim_hint" : "not_ready"));
    }
  }

  @Override
  public void broadcastChanges() {
    // Redraws only when the active id or kill count differs from the snapshot. The null check
    // covers any call made before the constructor sets data.
    if (data != null && (!progress().active().equals(displayedActive)
        || progress().count() != displayedCount)) refresh();
    super.broadcastChanges();
  }

  @Override
  public boolean stillValid(Player player) {
    return player == owner && player.isAlive() && !player.isSpectator();
  }

  @Override
  public void clicked(int slot, int button, ClickType type, Player player) {
    // Only a left pickup click with nothing on the cursor acts. super.clicked is never called, so
    // no click moves items.
    if (stillValid(player) && type == ClickType.PICKUP && button == 0 && getCarried().isEmpty()) {
      ContractProgress state = progress();
      if (slot >= 0 && slot < ContractRules.ALL.size()) {
        if (state.accept(ContractRules.ALL.get(slot).id())) {
          data.setDirty();
          ArsenalMilestones.grant(owner, "contract_accepted");
        } else owner.sendSystemMessage(text("busy"));
        confirmCancel = false;
      } else if (slot == 18) {
        // Ready contracts must be claimed. Otherwise, the first click on an active contract arms
        // confirmCancel and the second one cancels.
        if (state.ready()) owner.sendSystemMessage(text("ready"));
        else if (confirmCancel && state.cancel()) { data.setDirty(); confirmCancel = false; }
        else if (!state.active().isEmpty()) confirmCancel = true;
      } else if (slot == 21 || slot == 23) {
        claim(slot == 21);
        confirmCancel = false;
      } else if (slot == 26) { owner.closeContainer(); return; }
      else confirmCancel = false;
    }
    // Runs for every click, including ignored ones, so any client-side copy of a moved button item
    // is overwritten by the server's copy.
    refresh(); broadcastChanges(); sendAllDataToRemote();
  }

  private void claim(boolean essence) {
    ContractProgress state = progress();
    Optional<ContractRules.Contract> found = ContractRules.find(state.active());
    if (found.isEmpty() || !state.ready()) { owner.sendSystemMessage(text("not_ready")); return; }
    ContractRules.Contract c = found.get();
    ItemStack reward = item(essence ? "runic_essence" : c.material(), essence ? c.essence() : c.materialCount());
    Inventory inventory = owner.getInventory();
    int destination = -1;
    // Takes the first main-inventory slot that fits the whole reward; a reward is never split
    // across slots.
    for (int i = 0; i < inventory.items.size(); i++) {
      ItemStack existing = inventory.getItem(i);
      if (ContractRules.fitsReward(existing.isEmpty(), ItemStack.isSameItemSameComponents(existing, reward),
          existing.getCount(), existing.isEmpty() ? reward.getMaxStackSize() : existing.getMaxStackSize(),
          reward.getCount())) {
        destination = i;
        break;
      }
    }
    // The space check comes before claim, so a full inventory leaves the contract ready instead of
    // consuming it.
    if (destination < 0) { owner.sendSystemMessage(text("inventory_full")); return; }
    if (!state.claim()) return;
    data.setDirty();
    ItemStack existing = inventory.getItem(destination);
    // An empty slot receives the reward stack itself. Otherwise the matching stack grows by the
    // reward count, which fitsReward kept within the stack maximum.
    if (existing.isEmpty()) inventory.setItem(destination, reward);
    else existing.grow(reward.getCount());
    inventory.setChanged();
    owner.sendSystemMessage(text("claimed", reward.getCount(), reward.getHoverName()));
    ArsenalMilestones.grant(owner, "contract_claimed_" + c.dungeon());
    // Thresholds use the count after this claim's increment, so the tenth claim is the first to
    // reach 10.
    if (state.completed() >= 10)
      ArsenalMilestones.grant(owner, "contracts_completed_10");
    if (state.completed() >= 25)
      ArsenalMilestones.grant(owner, "contracts_completed_25");
  }

  @Override
  public ItemStack quickMoveStack(Player player, int slot) { return ItemStack.EMPTY; }

  @Override
  public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return false; }

  @Override
  public boolean canDragTo(Slot slot) { return false; }
}
