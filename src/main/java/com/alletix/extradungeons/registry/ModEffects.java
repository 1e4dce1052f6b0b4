/*
 * Registers one harmful mob effect, faultline, whose only behaviour here is an armor reduction
 * applied through an attribute modifier.
 */
package com.alletix.extradungeons.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "alletix_extra_dungeons");
    public static final DeferredHolder<MobEffect, MobEffect> FAULTLINE =
            EFFECTS.register("faultline", Faultline::new);

    private ModEffects() {
    }

    private static final class Faultline extends MobEffect {
        Faultline() {
            super(MobEffectCategory.HARMFUL, 0xF09B47);
            addAttributeModifier(
                    Attributes.ARMOR,
                    ResourceLocation.fromNamespaceAndPath("alletix_extra_dungeons", "faultline_armor"),
                    -0.25,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        }
    }
}
