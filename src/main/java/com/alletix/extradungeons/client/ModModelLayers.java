/*
 * Holds the model layer locations used to bake the mod's entity models; each one is keyed by the
 * mod's namespace, a path, and the shared layer name main.
 */
package com.alletix.extradungeons.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public final class ModModelLayers {
    public static final ModelLayerLocation ICE_ELF = create("ice_elf");
    public static final ModelLayerLocation FROST_HOUND = create("frost_hound");
    public static final ModelLayerLocation CRYSTAL_ARACHNID = create("crystal_arachnid");
    public static final ModelLayerLocation FORGE_CONSTRUCT = create("forge_construct");

    private ModModelLayers() {
    }

    /**
     * Every location uses the layer name main, so only the path tells two layers apart, and each
     * path has to be unique.
     */
    private static ModelLayerLocation create(String path) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("alletix_extra_dungeons", path), "main");
    }
}
