/*
 * Registers, on the client only, which renderer draws each mod entity and which mesh factory
 * builds each model layer. Renderers are shared by family: ice elves and the Frostbound Warden use
 * IceElfRenderer, the four arachnids use CrystalArachnidRenderer, and the six forge constructs use
 * ForgeConstructRenderer. CrystalArachnidRenderer, for one, then picks a texture and scale for
 * each entity. A renderer's context.bakeLayer call only works for layers registered in
 * registerLayerDefinitions, so any new renderer model needs a matching layer entry there.
 */
package com.alletix.extradungeons.client;

import com.alletix.extradungeons.registry.ModEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = "alletix_extra_dungeons", value = Dist.CLIENT)
public final class ClientModEvents {
    /**
     * The private constructor reflects that the class only holds static event handlers.
     */
    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each constructor reference is invoked later by the game with a renderer context, which
        // lets one renderer class serve several entity types.
        event.registerEntityRenderer(ModEntities.ICE_ELF_SCOUT.get(), IceElfRenderer::new);
        event.registerEntityRenderer(ModEntities.ICE_ELF_ARCHER.get(), IceElfRenderer::new);
        event.registerEntityRenderer(ModEntities.ICE_ELF_ASSASSIN.get(), IceElfRenderer::new);
        event.registerEntityRenderer(ModEntities.ELITE_ICE_ELF.get(), IceElfRenderer::new);
        event.registerEntityRenderer(ModEntities.FROST_HOUND.get(), FrostHoundRenderer::new);
        event.registerEntityRenderer(ModEntities.FROSTBOUND_WARDEN.get(), IceElfRenderer::new);
        event.registerEntityRenderer(ModEntities.CRYSTALBACK_SPIDER.get(), CrystalArachnidRenderer::new);
        event.registerEntityRenderer(ModEntities.WEBSPITTER.get(), CrystalArachnidRenderer::new);
        event.registerEntityRenderer(ModEntities.TUNNEL_STALKER.get(), CrystalArachnidRenderer::new);
        event.registerEntityRenderer(ModEntities.CRYSTAL_BROODMOTHER.get(), CrystalArachnidRenderer::new);
        event.registerEntityRenderer(ModEntities.FORGE_SENTINEL.get(), ForgeConstructRenderer::new);
        event.registerEntityRenderer(ModEntities.FURNACE_CRAWLER.get(), ForgeConstructRenderer::new);
        event.registerEntityRenderer(ModEntities.CINDER_ACOLYTE.get(), ForgeConstructRenderer::new);
        event.registerEntityRenderer(ModEntities.ANVILBREAKER.get(), ForgeConstructRenderer::new);
        event.registerEntityRenderer(ModEntities.CRUCIBLE_KEEPER.get(), ForgeConstructRenderer::new);
        event.registerEntityRenderer(ModEntities.FORGE_WARDEN.get(), ForgeConstructRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each supplier builds the mesh stored under its ModModelLayers key.
        // CrystalArachnidRenderer bakes the CRYSTAL_ARACHNID mesh built here.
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
