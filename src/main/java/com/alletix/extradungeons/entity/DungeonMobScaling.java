/*
 * Scales the dungeon mobs and registers their attribute tables. apply is called from the mob
 * constructors: it multiplies the base health and damage by the configured multipliers and refills
 * health. registerAttributes hands each mob type its table through the NeoForge attribute creation
 * event. That event must run before any of these mobs is built, or their attribute lookups in
 * apply find nothing.
 */
package com.alletix.extradungeons.entity;

import com.alletix.extradungeons.config.DungeonConfig;
import com.alletix.extradungeons.registry.ModEntities;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

public final class DungeonMobScaling {
    private DungeonMobScaling() {
    }

    /**
     * Example: a 48-health mob with a health multiplier of 1.5 gets a base max health of 72. Both
     * attributes must exist on the mob's type, because getAttribute returns null for an attribute
     * it lacks.
     */
    public static void apply(Mob mob, double health, double damage) {
        mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(health * DungeonConfig.healthMultiplier());
        mob.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(damage * DungeonConfig.damageMultiplier());
        // Without this refill, the mob keeps the unscaled health it got while being constructed
        // instead of starting at its new maximum.
        mob.setHealth(mob.getMaxHealth());
    }

    /**
     * The health and damage numbers in these tables are only starting points, since apply
     * overwrites them in each constructor. The six forge constructs share one attributes method
     * that chooses values by Kind.
     */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.ICE_ELF_SCOUT.get(), IceElfScoutEntity.createAttributes().build());
        event.put(ModEntities.ICE_ELF_ARCHER.get(), IceElfArcherEntity.createAttributes().build());
        event.put(ModEntities.ICE_ELF_ASSASSIN.get(), IceElfAssassinEntity.createAttributes().build());
        event.put(ModEntities.ELITE_ICE_ELF.get(), EliteIceElfEntity.createAttributes().build());
        event.put(ModEntities.FROST_HOUND.get(), FrostHoundEntity.createAttributes().build());
        event.put(ModEntities.FROSTBOUND_WARDEN.get(), FrostboundWardenEntity.createAttributes().build());
        event.put(ModEntities.CRYSTALBACK_SPIDER.get(), CrystalbackSpiderEntity.createAttributes().build());
        event.put(ModEntities.WEBSPITTER.get(), WebspitterEntity.createAttributes().build());
        event.put(ModEntities.TUNNEL_STALKER.get(), TunnelStalkerEntity.createAttributes().build());
        event.put(ModEntities.CRYSTAL_BROODMOTHER.get(), CrystalBroodmotherEntity.createAttributes().build());
        event.put(ModEntities.FORGE_SENTINEL.get(), ForgeConstructEntity.attributes(ForgeConstructEntity.Kind.SENTINEL).build());
        event.put(ModEntities.FURNACE_CRAWLER.get(), ForgeConstructEntity.attributes(ForgeConstructEntity.Kind.CRAWLER).build());
        event.put(ModEntities.CINDER_ACOLYTE.get(), ForgeConstructEntity.attributes(ForgeConstructEntity.Kind.ACOLYTE).build());
        event.put(ModEntities.ANVILBREAKER.get(), ForgeConstructEntity.attributes(ForgeConstructEntity.Kind.ANVILBREAKER).build());
        event.put(ModEntities.CRUCIBLE_KEEPER.get(), ForgeConstructEntity.attributes(ForgeConstructEntity.Kind.KEEPER).build());
        event.put(ModEntities.FORGE_WARDEN.get(), ForgeConstructEntity.attributes(ForgeConstructEntity.Kind.WARDEN).build());
    }
}
