/*
 * Renders frost hounds with one fixed texture, a glowing-eyes layer and a 12% enlargement.
 */
package com.alletix.extradungeons.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.alletix.extradungeons.entity.FrostHoundEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public final class FrostHoundRenderer extends MobRenderer<FrostHoundEntity, FrostHoundModel> {

    /**
     * Both locations are built once when the class loads, and texture() is given the full file
     * name including .png.
     */
    private static final ResourceLocation TEXTURE = texture("frost_hound.png");
    private static final ResourceLocation EYES_TEXTURE = texture("frost_hound_eyes.png");

    public FrostHoundRenderer(EntityRendererProvider.Context context) {
        // 0.72 is the shadow radius.
        super(context, new FrostHoundModel(context.bakeLayer(ModModelLayers.FROST_HOUND)), 0.72f);
        addLayer(new GlowingEyesLayer<>(this, EYES_TEXTURE));
    }

    @Override
    public ResourceLocation getTextureLocation(FrostHoundEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void scale(FrostHoundEntity entity, PoseStack poseStack, float partialTickTime) {
        // The same 1.12 scale on every axis keeps the model's proportions.
        poseStack.scale(1.12f, 1.12f, 1.12f);
    }

    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath("alletix_extra_dungeons", "textures/entity/" + name);
    }
}
