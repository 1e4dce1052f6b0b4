/*
 * Draws Forge Constructs with the shared model, taking the texture and a uniform scale from the
 * entity's kind, and adds a GlowingEyesLayer that uses the forge_glow texture.
 */
package com.alletix.extradungeons.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.alletix.extradungeons.entity.ForgeConstructEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public final class ForgeConstructRenderer extends MobRenderer<ForgeConstructEntity, ForgeConstructModel> {

    public ForgeConstructRenderer(EntityRendererProvider.Context context) {
        // 0.85 is the shadow radius.
        super(context, new ForgeConstructModel(context.bakeLayer(ModModelLayers.FORGE_CONSTRUCT)), 0.85f);
        addLayer(new GlowingEyesLayer<>(this, texture("forge_glow")));
    }

    /**
     * Maps an id with no extension to alletix_extra_dungeons:textures/entity/<id>.png.
     */
    private static ResourceLocation texture(String id) {
        return ResourceLocation.fromNamespaceAndPath("alletix_extra_dungeons", "textures/entity/" + id + ".png");
    }

    @Override
    public ResourceLocation getTextureLocation(ForgeConstructEntity entity) {
        return texture(entity.kind().id);
    }

    @Override
    protected void scale(ForgeConstructEntity entity, PoseStack pose, float partialTick) {
        float scale = entity.kind().scale;
        pose.scale(scale, scale, scale);
    }
}
