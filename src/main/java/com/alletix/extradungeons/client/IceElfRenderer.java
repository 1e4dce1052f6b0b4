/*
 * Renders every ice elf variant with the one IceElfModel, choosing a texture and a size from the
 * entity's class, and adds held-item and glowing-eye layers on top. The model checks the same
 * classes to show its variant parts, so each variant is handled by matching branches in both
 * files.
 */
package com.alletix.extradungeons.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.alletix.extradungeons.entity.EliteIceElfEntity;
import com.alletix.extradungeons.entity.FrostboundWardenEntity;
import com.alletix.extradungeons.entity.IceElfArcherEntity;
import com.alletix.extradungeons.entity.IceElfAssassinEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractSkeleton;

public final class IceElfRenderer<T extends AbstractSkeleton> extends MobRenderer<T, IceElfModel<T>> {
    /**
     * All textures live under textures/entity in the mod's namespace; the eyes texture goes to the
     * glowing layer and is never returned as a base skin.
     */
    private static final ResourceLocation SCOUT_TEXTURE = texture("ice_elf_scout.png");
    private static final ResourceLocation ARCHER_TEXTURE = texture("ice_elf_archer.png");
    private static final ResourceLocation ASSASSIN_TEXTURE = texture("ice_elf_assassin.png");
    private static final ResourceLocation ELITE_TEXTURE = texture("elite_ice_elf.png");
    private static final ResourceLocation WARDEN_TEXTURE = texture("frostbound_warden.png");
    private static final ResourceLocation EYES_TEXTURE = texture("ice_elf_eyes.png");

    public IceElfRenderer(EntityRendererProvider.Context context) {
        // 0.55 is the shadow radius, and the model is baked from the ICE_ELF layer location.
        super(context, new IceElfModel<>(context.bakeLayer(ModModelLayers.ICE_ELF)), 0.55F);
        this.addLayer(new ItemInHandLayer<>(this, context.getItemInHandRenderer()));
        // Added after the item layer, so the eyes are drawn after held items.
        this.addLayer(new GlowingEyesLayer<>(this, EYES_TEXTURE));
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        // Checks run in this order and return on the first match, so an entity that is an instance
        // of several of these classes gets the earliest one; anything else uses the scout skin.
        if (entity instanceof FrostboundWardenEntity) {
            return WARDEN_TEXTURE;
        }
        if (entity instanceof EliteIceElfEntity) {
            return ELITE_TEXTURE;
        }
        if (entity instanceof IceElfAssassinEntity) {
            return ASSASSIN_TEXTURE;
        }
        if (entity instanceof IceElfArcherEntity) {
            return ARCHER_TEXTURE;
        }
        return SCOUT_TEXTURE;
    }

    @Override
    protected void scale(T entity, PoseStack poseStack, float partialTickTime) {
        // Scaling is uniform on all three axes and follows the same first-match order as the
        // textures; archers and scouts keep the model's own size.
        if (entity instanceof FrostboundWardenEntity) {
            poseStack.scale(1.34F, 1.34F, 1.34F);
        } else if (entity instanceof EliteIceElfEntity) {
            poseStack.scale(1.16F, 1.16F, 1.16F);
        } else if (entity instanceof IceElfAssassinEntity) {
            poseStack.scale(0.96F, 0.96F, 0.96F);
        }
    }

    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath("alletix_extra_dungeons", "textures/entity/" + name);
    }
}
