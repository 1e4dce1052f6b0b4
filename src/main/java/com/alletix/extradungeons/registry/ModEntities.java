/*
 * Registers the hostile mob types listed here in one deferred entity-type register under
 * alletix_extra_dungeons. Each holder goes through register, which lazily builds a
 * MONSTER-category type with the given hitbox width and height in blocks and a client tracking
 * range of 8 chunks. The six forge mobs share the ForgeConstructEntity class. For these, forge
 * passes a Kind into the factory and takes the registry name from that Kind, so the types differ
 * only by kind and size.
 */
package com.alletix.extradungeons.registry;

import com.alletix.extradungeons.entity.CrystalBroodmotherEntity;
import com.alletix.extradungeons.entity.CrystalbackSpiderEntity;
import com.alletix.extradungeons.entity.EliteIceElfEntity;
import com.alletix.extradungeons.entity.ForgeConstructEntity;
import com.alletix.extradungeons.entity.FrostHoundEntity;
import com.alletix.extradungeons.entity.FrostboundWardenEntity;
import com.alletix.extradungeons.entity.IceElfArcherEntity;
import com.alletix.extradungeons.entity.IceElfAssassinEntity;
import com.alletix.extradungeons.entity.IceElfScoutEntity;
import com.alletix.extradungeons.entity.TunnelStalkerEntity;
import com.alletix.extradungeons.entity.WebspitterEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    /**
     * Declared first because the static initializers below call register, which reads this field;
     * placed after them, it would still be null while the class initializes.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "alletix_extra_dungeons");

    /**
     * Ice elves use a 0.6 by 1.99 box; the elite is slightly larger at 0.7 by 2.1.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<IceElfScoutEntity>> ICE_ELF_SCOUT =
            register("ice_elf_scout", IceElfScoutEntity::new, 0.6F, 1.99F);
    public static final DeferredHolder<EntityType<?>, EntityType<IceElfArcherEntity>> ICE_ELF_ARCHER =
            register("ice_elf_archer", IceElfArcherEntity::new, 0.6F, 1.99F);
    public static final DeferredHolder<EntityType<?>, EntityType<IceElfAssassinEntity>> ICE_ELF_ASSASSIN =
            register("ice_elf_assassin", IceElfAssassinEntity::new, 0.6F, 1.99F);
    public static final DeferredHolder<EntityType<?>, EntityType<EliteIceElfEntity>> ELITE_ICE_ELF =
            register("elite_ice_elf", EliteIceElfEntity::new, 0.7F, 2.1F);
    public static final DeferredHolder<EntityType<?>, EntityType<FrostHoundEntity>> FROST_HOUND =
            register("frost_hound", FrostHoundEntity::new, 0.7F, 0.9F);
    public static final DeferredHolder<EntityType<?>, EntityType<FrostboundWardenEntity>> FROSTBOUND_WARDEN =
            register("frostbound_warden", FrostboundWardenEntity::new, 0.85F, 2.35F);
    /**
     * The spider-like mobs are wider than they are tall, for example crystalback at 1.45 wide and
     * 1.0 high.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CrystalbackSpiderEntity>> CRYSTALBACK_SPIDER =
            register("crystalback_spider", CrystalbackSpiderEntity::new, 1.45F, 1.0F);
    public static final DeferredHolder<EntityType<?>, EntityType<WebspitterEntity>> WEBSPITTER =
            register("webspitter", WebspitterEntity::new, 1.25F, 0.9F);
    public static final DeferredHolder<EntityType<?>, EntityType<TunnelStalkerEntity>> TUNNEL_STALKER =
            register("tunnel_stalker", TunnelStalkerEntity::new, 1.65F, 1.12F);
    public static final DeferredHolder<EntityType<?>, EntityType<CrystalBroodmotherEntity>> CRYSTAL_BROODMOTHER =
            register("crystal_broodmother", CrystalBroodmotherEntity::new, 2.65F, 1.75F);
    public static final DeferredHolder<EntityType<?>, EntityType<ForgeConstructEntity>> FORGE_SENTINEL =
            forge(ForgeConstructEntity.Kind.SENTINEL, 1.0F, 2.5F);
    public static final DeferredHolder<EntityType<?>, EntityType<ForgeConstructEntity>> FURNACE_CRAWLER =
            forge(ForgeConstructEntity.Kind.CRAWLER, 1.6F, 1.1F);
    public static final DeferredHolder<EntityType<?>, EntityType<ForgeConstructEntity>> CINDER_ACOLYTE =
            forge(ForgeConstructEntity.Kind.ACOLYTE, 0.9F, 2.82F);
    public static final DeferredHolder<EntityType<?>, EntityType<ForgeConstructEntity>> ANVILBREAKER =
            forge(ForgeConstructEntity.Kind.ANVILBREAKER, 1.4F, 3.38F);
    public static final DeferredHolder<EntityType<?>, EntityType<ForgeConstructEntity>> CRUCIBLE_KEEPER =
            forge(ForgeConstructEntity.Kind.KEEPER, 1.2F, 3.38F);
    /**
     * The largest forge mob, 4.4 blocks tall and 1.7 wide.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ForgeConstructEntity>> FORGE_WARDEN =
            forge(ForgeConstructEntity.Kind.WARDEN, 1.7F, 4.4F);

    private static DeferredHolder<EntityType<?>, EntityType<ForgeConstructEntity>> forge(
            ForgeConstructEntity.Kind kind, float width, float height) {
        // The lambda captures kind, so each of the six types constructs ForgeConstructEntity with
        // its own Kind even though the entity class is shared.
        return register(kind.id, (type, level) -> new ForgeConstructEntity(type, level, kind), width, height);
    }

    private ModEntities() {
    }

    /**
     * Builds nothing at call time: the supplier runs when the register fires, using the factory,
     * width and height captured here.
     */
    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(
            String name, EntityType.EntityFactory<T> factory, float width, float height) {
        // The full namespaced id string goes to build, while the register itself takes only the
        // bare name and applies its own namespace.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("alletix_extra_dungeons", name);
        return ENTITY_TYPES.register(name, () -> EntityType.Builder
                .of(factory, MobCategory.MONSTER)
                .sized(width, height)
                .clientTrackingRange(8)
                .build(id.toString()));
    }
}
