package com.alletix.extradungeons.client;

import com.alletix.extradungeons.registry.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "alletix_extra_dungeons", value = Dist.CLIENT)
public final class ClientModEvents {
    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer((EntityType) ModEntities.ICE_ELF_SCOUT.get(), IceElfRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.ICE_ELF_ARCHER.get(), IceElfRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.ICE_ELF_ASSASSIN.get(), IceElfRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.ELITE_ICE_ELF.get(), IceElfRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.FROST_HOUND.get(), FrostHoundRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.FROSTBOUND_WARDEN.get(), IceElfRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.CRYSTALBACK_SPIDER.get(), CrystalArachnidRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.WEBSPITTER.get(), CrystalArachnidRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.TUNNEL_STALKER.get(), CrystalArachnidRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.CRYSTAL_BROODMOTHER.get(), CrystalArachnidRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.FORGE_SENTINEL.get(), ForgeConstructRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.FURNACE_CRAWLER.get(), ForgeConstructRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.CINDER_ACOLYTE.get(), ForgeConstructRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.ANVILBREAKER.get(), ForgeConstructRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.CRUCIBLE_KEEPER.get(), ForgeConstructRenderer::new);
        event.registerEntityRenderer((EntityType) ModEntities.FORGE_WARDEN.get(), ForgeConstructRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ModModelLayers.ICE_ELF, IceElfModel::createBodyLayer);
        event.registerLayerDefinition(ModModelLayers.FROST_HOUND, FrostHoundModel::createBodyLayer);
        event.registerLayerDefinition(
                ModModelLayers.CRYSTAL_ARACHNID,
                CrystalArachnidModel::createBodyLayer);
        event.registerLayerDefinition(
                ModModelLayers.FORGE_CONSTRUCT,
                ForgeConstructModel::createBodyLayer);
    }
}
