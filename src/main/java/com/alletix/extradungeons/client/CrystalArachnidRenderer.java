/*
 * Draws every crystal arachnid with one shared model, adding a glowing-eyes layer. Each subtype is
 * picked out by a texture and a uniform size factor, chosen with the same instanceof order in
 * getTextureLocation and scale.
 */
package com.alletix.extradungeons.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.alletix.extradungeons.entity.CrystalArachnidEntity;
import com.alletix.extradungeons.entity.CrystalBroodmotherEntity;
import com.alletix.extradungeons.entity.TunnelStalkerEntity;
import com.alletix.extradungeons.entity.WebspitterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public final class CrystalArachnidRenderer<T extends CrystalArachnidEntity>
        extends MobRenderer<T, CrystalArachnidModel<T>> {
    private static final ResourceLocation CRYSTALBACK = texture("crystalback_spider.png");
    private static final ResourceLocation WEBSPITTER = texture("webspitter.png");
    private static final ResourceLocation STALKER = texture("tunnel_stalker.png");
    private static final ResourceLocation BROODMOTHER = texture("crystal_broodmother.png");
    private static final ResourceLocation EYES = texture("crystal_arachnid_eyes.png");

    public CrystalArachnidRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the CRYSTAL_ARACHNID layer registered in ClientModEvents. The
        // shadow radius of 0.9 is fixed for every subtype, since it doesn't depend on the scale
        // factors below.
        super(context, new CrystalArachnidModel<>(context.bakeLayer(ModModelLayers.CRYSTAL_ARACHNID)), 0.9F);
        this.addLayer(new GlowingEyesLayer<>(this, EYES));
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        // The checks run in order and the first match wins. Any arachnid that matches none of the
        // three subtypes uses the crystalback texture.
        if (entity instanceof CrystalBroodmotherEntity) {
            return BROODMOTHER;
        }
        if (entity instanceof TunnelStalkerEntity) {
            return STALKER;
        }
        if (entity instanceof WebspitterEntity) {
            return WEBSPITTER;
        }
        return CRYSTALBACK;
    }

    @Override
    protected void scale(T entity, PoseStack poseStack, float partialTickTime) {
        // The scaling only affects drawing, not the entity's hitbox. The broodmother is drawn at
        // 1.95×, a stalker at 1.22×, a webspitter at 0.92× and anything else at 1.08×.
        if (entity instanceof CrystalBroodmotherEntity) {
            poseStack.scale(1.95F, 1.95F, 1.95F);
        } else if (entity instanceof TunnelStalkerEntity) {
            poseStack.scale(1.22F, 1.22F, 1.22F);
        } else if (entity instanceof WebspitterEntity) {
            poseStack.scale(0.92F, 0.92F, 0.92F);
        } else {
            poseStack.scale(1.08F, 1.08F, 1.08F);
        }
    }

    /**
     * The namespace matches the mod id, so "webspitter.png" resolves to
     * alletix_extra_dungeons:textures/entity/webspitter.png.
     */
    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath(
                "alletix_extra_dungeons",
                "textures/entity/" + name);
    }
}
