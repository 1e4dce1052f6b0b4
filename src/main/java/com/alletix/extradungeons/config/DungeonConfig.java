/*
 * Builds a NeoForge config spec with toggles for the enemies and relics, plus range-checked
 * multipliers for enemy health, enemy damage and relic power, and exposes static getters for them.
 * Each getter reads through safeBoolean or safeDouble, so callers get the declared default instead
 * of an exception when the spec cannot be read yet.
 */
package com.alletix.extradungeons.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Runtime switches for the dungeon content layer.
 *
 * <p>Lets servers disable rare enemies and independently scale health and damage.</p>
 */
public final class DungeonConfig {
  /**
   * Every value below must be defined on this builder before SPEC is built. Static fields
   * initialise in source order, so SPEC has to stay after them.
   */
  private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

  public static final ModConfigSpec.BooleanValue ENABLE_RED_GATE_ENEMIES = BUILDER
      .comment("Allow Extra Dungeons enemies to appear in SoloCraft: Alletix Red Gate encounters.")
      .define("enableRedGateEnemies", true);
  public static final ModConfigSpec.BooleanValue ENABLE_ELITE_ICE_ELF = BUILDER
      .comment("Allow the rare Elite Ice Elf to appear in Red Gate encounters.")
      .define("enableEliteIceElf", true);
  /**
   * Only values from 0.25 to 5.0 pass the spec's range check for this and the damage multiplier.
   */
  public static final ModConfigSpec.DoubleValue HEALTH_MULTIPLIER = BUILDER
      .comment("Health multiplier applied to every Extra Dungeons enemy.")
      .defineInRange("healthMultiplier", 1.0D, 0.25D, 5.0D);
  public static final ModConfigSpec.DoubleValue DAMAGE_MULTIPLIER = BUILDER
      .comment("Attack damage multiplier applied to every Extra Dungeons enemy.")
      .defineInRange("damageMultiplier", 1.0D, 0.25D, 5.0D);
  public static final ModConfigSpec.BooleanValue ENABLE_RELICS = BUILDER
      .comment("Enable class relic passive bonuses and trade-offs.")
      .define("enableRelics", true);
  /**
   * A value of 0.0 is allowed here, unlike the enemy multipliers, whose floor is 0.25.
   */
  public static final ModConfigSpec.DoubleValue RELIC_POWER_MULTIPLIER = BUILDER
      .comment("Multiplier for beneficial relic effects. Relic trade-offs are not scaled.")
      .defineInRange("relicPowerMultiplier", 1.0D, 0.0D, 2.0D);

  public static final ModConfigSpec SPEC = BUILDER.build();

  private DungeonConfig() {}

  /**
   * Each fallback equals the default given in its define call, so an unloaded config behaves like
   * a fresh one.
   */
  public static boolean redGateEnemiesEnabled() { return safeBoolean(ENABLE_RED_GATE_ENEMIES, true); }
  public static boolean eliteIceElfEnabled() { return safeBoolean(ENABLE_ELITE_ICE_ELF, true); }
  public static double healthMultiplier() { return safeDouble(HEALTH_MULTIPLIER, 1.0D); }
  public static double damageMultiplier() { return safeDouble(DAMAGE_MULTIPLIER, 1.0D); }
  public static boolean relicsEnabled() { return safeBoolean(ENABLE_RELICS, true); }
  public static double relicPowerMultiplier() { return safeDouble(RELIC_POWER_MULTIPLIER, 1.0D); }

  /**
   * ModConfigSpec values throw IllegalStateException when read before the config is loaded, and
   * the catch turns that into the fallback. Any other exception still propagates.
   */
  private static boolean safeBoolean(ModConfigSpec.BooleanValue value, boolean fallback) {
    try { return value.getAsBoolean(); }
    catch (IllegalStateException ignored) { return fallback; }
  }

  private static double safeDouble(ModConfigSpec.DoubleValue value, double fallback) {
    try { return value.getAsDouble(); }
    catch (IllegalStateException ignored) { return fallback; }
  }
}
