/*
 * The mod's entry point: the loader builds it with the mod event bus and container. It hooks the
 * entity, block, item and effect deferred registers onto that bus and adds listeners that fill the
 * creative tab and register entity attributes. It also registers the common config spec, so the
 * registered entries and config values are only available after the bus runs its setup events.
 */
package com.alletix.extradungeons;

import com.mojang.logging.LogUtils;
import com.alletix.extradungeons.config.DungeonConfig;
import com.alletix.extradungeons.entity.DungeonMobScaling;
import com.alletix.extradungeons.registry.ModBlocks;
import com.alletix.extradungeons.registry.ModEffects;
import com.alletix.extradungeons.registry.ModEntities;
import com.alletix.extradungeons.registry.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(AlletixExtraDungeons.MOD_ID)
public final class AlletixExtraDungeons {
    public static final String MOD_ID = "alletix_extra_dungeons";
    public static final Logger LOGGER = LogUtils.getLogger();

    public AlletixExtraDungeons(IEventBus modBus, ModContainer container) {
        ModEntities.ENTITY_TYPES.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        modBus.addListener(ModItems::addCreativeTabItems);
        modBus.addListener(DungeonMobScaling::registerAttributes);
        container.registerConfig(ModConfig.Type.COMMON, DungeonConfig.SPEC);
        LOGGER.info("Alletix: Extra Dungeons is preparing dungeons and Hunter Arsenal abilities.");
    }
}
