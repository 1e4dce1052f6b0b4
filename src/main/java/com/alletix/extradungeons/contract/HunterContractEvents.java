/*
 * Credits contract kills when an enemy dies. The drops handler first confirms that the mob was
 * spawned by a live encounter of a known dungeon instance and is a contract target. It then marks
 * the mob counted, credits each eligible participant's progress and messages them. Progress lives
 * in HunterContractData, which is marked dirty after each successful credit.
 */
package com.alletix.extradungeons.contract;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.solocraft.dungeon.runtime.DungeonInstanceSavedData;
import net.solocraft.util.MageCombatHelper;
import net.solocraft.util.ShadowMonarchManager;

@EventBusSubscriber(modid = "alletix_extra_dungeons")
public final class HunterContractEvents {
  private static final String COUNTED = "alletix_extra_dungeons.contract_death_counted";
  private HunterContractEvents() {}

  /**
   * Lowest priority with receiveCanceled means kills still count after other handlers have run or
   * cancelled the drops.
   */
  @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
  public static void onDeathDrops(LivingDropsEvent event) {
    LivingEntity mob = event.getEntity();
    if (!(mob.level() instanceof ServerLevel level)) return;
    // Mobs with a shadow owner or any OwnableEntity owner give no credit.
    if (ShadowMonarchManager.getShadowOwnerUUID(mob) != null
        || mob instanceof OwnableEntity owned && owned.getOwnerUUID() != null) return;
    CompoundTag tag = mob.getPersistentData();
    if (!tag.getBoolean("slr_dungeon_spawned") || tag.getBoolean(COUNTED)) return;
    String instanceText = tag.getString("slr_dungeon_instance");
    UUID instanceId;
    // A missing or malformed instance id ends handling instead of throwing.
    try { instanceId = UUID.fromString(instanceText); } catch (IllegalArgumentException ignored) { return; }
    Optional<DungeonInstanceSavedData.Instance> found = DungeonInstanceSavedData.get(level).getInstance(instanceId);
    if (found.isEmpty()) return;
    DungeonInstanceSavedData.Instance instance = found.get();
    if (!instance.dimension().equals(level.dimension())
        || instance.encounter(tag.getString("slr_dungeon_encounter")).isEmpty()) return;
    String dungeon = instance.dungeonId().toString();
    String enemy = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).toString();
    if (ContractRules.ALL.stream().noneMatch(c -> c.matches(dungeon, enemy))) return;
    // Set before crediting, so if the drops event fires again for this entity it is not counted
    // twice. The flag stays even when no player is credited.
    tag.putBoolean(COUNTED, true);
    HunterContractData data = HunterContractData.get(level.getServer());
    for (UUID id : instance.participants()) {
      ServerPlayer player = level.getServer().getPlayerList().getPlayer(id);
      // The first three flags are fixed to true because the checks above already proved them. A
      // player only counts while their own stored instance id matches this mob's, and players
      // allied with the mob are skipped.
      if (player == null || !ContractRules.eligible(true, true, true,
          instanceText.equals(player.getPersistentData().getString("slr_dungeon_instance")),
          instance.dimension().equals(player.level().dimension()), player.isAlive(), player.isSpectator(),
          player.isCreative(), player.distanceToSqr(mob)) || MageCombatHelper.areAllied(player, mob)) continue;
      ContractProgress progress = data.progress(id);
      if (!progress.credit(dungeon, enemy, mob.getUUID())) continue;
      data.setDirty();
      // Cannot be empty here, because credit only succeeds while an active contract exists.
      ContractRules.Contract contract = ContractRules.find(progress.active()).orElseThrow();
      player.displayClientMessage(Component.translatable("contracts.red.progress",
          Component.translatable("contracts.red." + contract.id()), progress.count(), contract.goal()), true);
      if (progress.ready()) player.sendSystemMessage(Component.translatable("contracts.red.ready"));
    }
  }
}
