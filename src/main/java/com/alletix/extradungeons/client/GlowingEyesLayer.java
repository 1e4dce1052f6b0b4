/*
 * A render layer that draws an entity's eye texture with the eyes render type, so the eyes glow
 * regardless of world light. The render type is built once from the given texture in the
 * constructor and returned on every frame.
 */
package com.alletix.extradungeons.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public final class GlowingEyesLayer<T extends Entity, M extends EntityModel<T>> extends EyesLayer<T, M> {
    private final RenderType renderType;

    public GlowingEyesLayer(RenderLayerParent<T, M> renderer, ResourceLocation texture) {
        super(renderer);
        this.renderType = RenderType.eyes(texture);
    }

    @Override
    public RenderType renderType() {
        return this.renderType;
    }
}
